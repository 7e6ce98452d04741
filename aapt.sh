#!/usr/bin/env bash
# Called by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (test-only ones on the test class path), links the app's resources with
# theirs through Debian's aapt into target/app.apk, and writes the R classes that the AARs' code needs.
set -euo pipefail
t=target; gen=$t/generated-sources/aapt
rm -rf $t/aar "$gen"; mkdir -p $t/aar "$gen" $t/classes $t/test-classes
res=(); pkgs=()
for a in $t/aars/test/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n; unzip -qo "$a" -d "$d"
  if [ ! -f $t/aars/main/$n.aar ]; then
    unzip -qo "$d/classes.jar" -d $t/test-classes; continue
  fi
  unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    # aapt1 refuses <id name="x"/> inside values; it takes the older <item type="id" .../>.
    { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0 -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F $t/app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The committed R.java is the app's R.
rm "$gen/com/example/carcontroldemo/R.java"
