/*
 * Main screen: hides the title bar, wires a radio group and a Bluetooth-icon click target, and
 * switches to MainControlActivity whenever the radio selection changes. Visibility of the gravity
 * text and the buttons layout follows the checked option just before that switch.
 */
package com.example.carcontroldemo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; after content is added
        // the window rejects the request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        Log.e("TAG", "onSensorChanged: " + Thread.currentThread());
        TextView textView = findViewById(R.id.gravity);
        RelativeLayout relativeLayout = findViewById(R.id.buttons);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        findViewById(R.id.right_pic).setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only check1 shows the gravity text and only check3 shows the buttons layout; any
                // other choice hides both.
                textView.setVisibility(checkedId == R.id.check1 ? View.VISIBLE : View.INVISIBLE );

                relativeLayout.setVisibility(checkedId == R.id.check3 ? View.VISIBLE : View.INVISIBLE );
                // Started on every selection change, so each pick also leaves this screen.
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, MainControlActivity.class);
                startActivity(intent);
            }
        });

        Math.toDegrees(Math.PI / 2);
        String s = new String(new char[]{'r', 'u', 'n', 'o', 'o', 'b'});
        System.out.println(s);

        Map<String, Integer> map = new HashMap<>();
        List<Object> list = new ArrayList<>();
        list.add("1");
        list.add(52);

    }

    @Override
    public void onClick(View view) {
        // Matches the only view registered with this listener and shows a short toast.
        if(view.getId() == R.id.right_pic){
            Toast.makeText(MainActivity.this, "点击了蓝牙", Toast.LENGTH_SHORT).show();
        }

    }
}
