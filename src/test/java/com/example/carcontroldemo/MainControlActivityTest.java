/*
 * Drives MainControlActivity against the fake Car. Each test turns Bluetooth on, adds a gravity
 * sensor, binds the real BLEService through Host and opens the screen. It then acts through views,
 * sensors and the shadow GATT and checks the text the car received. Timed behaviour is checked in
 * two ways: the screen's timer and sender thread run in real time through run, while delays on the
 * main looper are stepped with idleFor. BLEManager is a singleton, so close must reset it after
 * every test.
 */
package com.example.carcontroldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.carcontroldemo.connect.BLEManager;
import com.example.carcontroldemo.model.ByteCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainControlActivityTest {

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Car car = new Car();
    private ActivityController<MainControlActivity> controller;
    private MainControlActivity activity;
    private Sensor gravity;

    @Before
    public void open() {
        shadowOf(adapter).setEnabled(true);
        gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensorManager()).addSensor(gravity);
        Host.bindBLEService();
        controller = Robolectric.buildActivity(MainControlActivity.class).setup();
        activity = controller.get();
        // Runs what setup left posted on the main looper, such as the service connection.
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // The service goes with the test's process: BLEManager lets it go as Android tells it.
        MainControlActivity.mConnection.onServiceDisconnected(null);
    }

    private SensorManager sensorManager() {
        return (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the real timer and sender thread run for ms, handling what they post.
     */
    private void run(long ms) throws InterruptedException {
        // The timer and sender thread are real threads, so only wall-clock waiting lets them run.
        // The main looper is drained every 10 ms, and once more at the end, to handle what they
        // post.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Nothing more reaches the car for a while: nothing is held or repeating.
     */
    private void assertNothingMoreSent() throws InterruptedException {
        assertEquals(Collections.emptyList(), sentDuring(300));
    }

    /**
     * What reaches the car while the timer and sender thread run for ms.
     */
    private List<String> sentDuring(long ms) throws InterruptedException {
        // Marks where the window starts. A copy is returned because subList is only a view of the
        // live list.
        int start = car.received.size();
        run(ms);
        return new ArrayList<>(receivedFrom(start));
    }

    private void connect() {
        activity.onDeviceSelected(car.device);
        // onDeviceSelected makes the connectGatt that accept then takes over. idle delivers the
        // connected broadcast to the screen.
        car.accept();
        idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int count(String cmd) {
        // Counts over everything the car received during the test, not over a window.
        return Collections.frequency(car.received, cmd);
    }

    private String last() {
        return car.received.get(car.received.size() - 1);
    }

    private List<String> receivedFrom(int index) {
        return car.received.subList(index, car.received.size());
    }

    private String toast(int id) {
        return activity.getString(id);
    }

    @Test
    public void opensBoundAndDisconnected() {
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.BLUETOOTH_CONNECT"));
        assertNotNull(view(R.id.right_pic).getAnimation());
        assertEquals(View.INVISIBLE, view(R.id.power_bg).getVisibility());
        assertFalse(BLEManager.getInstance().isConnected());
        // The bound service is BLEManager's: connecting goes out to the device.
        activity.onDeviceSelected(car.device);
        // One GATT object on the device shows the connect reached Android through the bound
        // service.
        assertEquals(1, shadowOf(car.device).getBluetoothGatts().size());
    }

    @Test
    public void bluetoothOffOpensSettings() {
        shadowOf(adapter).setEnabled(false);
        view(R.id.right_pic).performClick();
        assertEquals(toast(R.string.tips_open_bluetooth), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void searchListsTheCarAndConnects() {
        shadowOf(car.device).setName("Car");
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Two results for the same device, with different signal strength, must still give one
        // row.
        shadowOf(scanner).addScanResult(new ScanResult(car.device, null, -50, 1));
        shadowOf(scanner).addScanResult(new ScanResult(car.device, null, -60, 2));
        view(R.id.right_pic).performClick();
        idle();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("SearchDialog");
        ListView list = dialog.getView().findViewById(R.id.device_list);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Car", ((TextView) item.findViewById(R.id.item_device_title)).getText().toString());
        assertEquals(car.device.getAddress(), ((TextView) item.findViewById(R.id.item_device_content)).getText().toString());

        TextView title = dialog.getView().findViewById(R.id.dialog_title);
        View searchButton = dialog.getView().findViewById(R.id.dialog_left_btn);
        searchButton.performClick();
        assertEquals(activity.getString(R.string.dialog_search_finished), title.getText().toString());
        // An empty active-scan list shows the stop reached the scanner, not only the title.
        assertTrue(shadowOf(scanner).getActiveScans().isEmpty());
        searchButton.performClick();
        assertEquals(activity.getString(R.string.dialog_searching), title.getText().toString());
        // A restart clears the list, which then fills again with the one device.
        assertEquals(1, list.getAdapter().getCount());

        // Picking the device stops the scan, closes the dialog and starts connecting, which the
        // connecting toast shows.
        list.performItemClick(item, 0, 0);
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("SearchDialog"));
        assertTrue(shadowOf(scanner).getActiveScans().isEmpty());
        assertEquals(toast(R.string.bluetooth_state_connecting), ShadowToast.getTextOfLatestToast());

        car.accept();
        idle();
        assertEquals(toast(R.string.bluetooth_state_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.power_bg).getVisibility());
        // The only write after connecting is MSG_BLUE_START.
        assertEquals(Collections.singletonList(OrderMessage.MSG_BLUE_START), car.received);
    }

    @Test
    public void failedConnectionRetriesThreeTimesThenGivesUp() {
        activity.onDeviceSelected(car.device);
        // Four failures with status 133. After each of the first three, a new connectGatt comes
        // exactly 300 ms later: the count is still attempt after 299 ms and one more after the
        // last 1 ms. After the fourth failure no retry comes, so the count stays at 4.
        for (int attempt = 1; attempt <= 4; attempt++) {
            // No car accepts these attempts, so each failure goes straight into the callback held
            // by the newest GATT.
            shadowOf(car.latestGatt()).getGattCallback()
                    .onConnectionStateChange(car.latestGatt(), 133, BluetoothProfile.STATE_DISCONNECTED);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
            assertEquals(attempt, shadowOf(car.device).getBluetoothGatts().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(Math.min(attempt + 1, 4), shadowOf(car.device).getBluetoothGatts().size());
        }
        // After giving up, the failure toast shows and the power display stays hidden.
        assertEquals(toast(R.string.bluetooth_state_connect_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(R.id.power_bg).getVisibility());
    }

    @Test
    public void disconnectAsksFirst() {
        connect();
        view(R.id.right_pic).performClick();
        idle();
        Fragment prompt = activity.getFragmentManager().findFragmentByTag("PromptDialog");
        assertEquals(toast(R.string.disconnect_tips_title),
                ((TextView) prompt.getView().findViewById(R.id.dialog_title)).getText().toString());
        // The left button keeps the connection and only closes the prompt.
        prompt.getView().findViewById(R.id.dialog_left_btn).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("PromptDialog"));
        assertTrue(BLEManager.getInstance().isConnected());

        view(R.id.right_pic).performClick();
        idle();
        // The right button disconnects. The disconnect reaches the app through the car's callback,
        // which clears the connection and brings the toast.
        activity.getFragmentManager().findFragmentByTag("PromptDialog").getView()
                .findViewById(R.id.dialog_right_btn).performClick();
        idle();
        assertFalse(BLEManager.getInstance().isConnected());
        assertEquals(toast(R.string.disconnect_tips_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(R.id.power_bg).getVisibility());
    }

    @Test
    public void buttonsSendAtOnceHoldAndStopOnRelease() throws Exception {
        connect();
        // Each press must send the button's tag at once, before any timer runs. turn_left and
        // yuntai_right are released; control_up stays held.
        for (int id : new int[]{R.id.turn_left, R.id.yuntai_right, R.id.control_up}) {
            View button = view(id);
            touch(button, MotionEvent.ACTION_DOWN, 1, 1);
            assertEquals(button.getTag(), last());
            if (id != R.id.control_up) {
                touch(button, MotionEvent.ACTION_UP, 1, 1);
            }
        }
        run(300);
        // While control_up is held, A is sent at least twice in 300 ms.
        assertTrue(Collections.frequency(sentDuring(300), "A") >= 2);

        touch(view(R.id.control_up), MotionEvent.ACTION_UP, 1, 1);
        // The 400 ms lets any queued send finish before checking that the repeat has ended and the
        // last command is the stop.
        run(400);
        assertNothingMoreSent();
        assertEquals(OrderMessage.MSG_CONTROL_STOP, last());

        // A touch that the system cancels ends the hold as a release does.
        touch(view(R.id.control_down), MotionEvent.ACTION_DOWN, 1, 1);
        touch(view(R.id.control_down), MotionEvent.ACTION_CANCEL, 1, 1);
        run(400);
        assertNothingMoreSent();
        assertEquals(OrderMessage.MSG_CONTROL_STOP, last());
    }

    @Test
    public void tiltDrivesPastThreeAndStopsOnce() throws Exception {
        connect();
        // check2 selects gravity mode, which registers the screen for sensor events and disables
        // the buttons.
        view(R.id.check2).performClick();
        assertTrue(shadowOf(sensorManager()).hasListener(activity));
        assertFalse(view(R.id.control_up).isEnabled());
        // Each reading and the command it must send: x -5.2 gives A, x 5 gives E, y -4 gives C,
        // and y 4 gives G.
        float[][] tilts = {{-5.2f, 1, 0}, {5, 0, 0}, {0, -4, 0}, {0, 4, 0}};
        String[] cmds = {"A", "E", "C", "G"};
        for (int i = 0; i < tilts.length; i++) {
            tilt(tilts[i]);
            assertEquals(cmds[i], last());
        }
        // The label shows the last reading's X, Y and Z.
        assertTrue(((TextView) view(R.id.gravity_text)).getText().toString().endsWith("X:0.0  Y:4.0  Z:0.0"));
        int before = car.received.size();
        tilt(new float[]{3.4f, 0, 9.8f});
        tilt(new float[]{0, 1, 9.8f});
        // Two readings in a row that no longer drive give a single stop, not one each.
        assertEquals(Collections.singletonList(OrderMessage.MSG_CONTROL_STOP), receivedFrom(before));
    }

    private void tilt(float[] values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(values).build());
    }

    @Test
    public void joystickHoldsByAngleAndStopsTwiceOnRelease() throws Exception {
        connect();
        view(R.id.check3).performClick();
        idle();
        JoyStickView rocker = view(R.id.rocker);
        assertEquals(View.VISIBLE, rocker.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.buttons).getVisibility());
        // Touches are in view coordinates, so the offset from the centre picks the direction: 20
        // px up is forward, and 20 px right and down is lower right.
        float cx = rocker.getWidth() / 2f;
        float cy = rocker.getHeight() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, cx, cy - 20);
        run(300);
        assertTrue(count(OrderMessage.MSG_CONTROL_FORWARD) >= 2);
        touch(rocker, MotionEvent.ACTION_MOVE, cx + 20, cy + 20);
        run(300);
        assertTrue(sentDuring(200).stream().allMatch(OrderMessage.MSG_CONTROL_LOWER_RIGHT::equals));

        int start = car.received.size();
        touch(rocker, MotionEvent.ACTION_UP, cx, cy);
        // Release sends a stop at once, before the timer runs.
        assertEquals(OrderMessage.MSG_CONTROL_STOP, last());
        run(400);
        // Within 400 ms of release exactly two stops arrive, and the last thing sent is a stop.
        assertEquals(2, Collections.frequency(receivedFrom(start), OrderMessage.MSG_CONTROL_STOP));
        assertEquals(OrderMessage.MSG_CONTROL_STOP, last());

        touch(rocker, MotionEvent.ACTION_DOWN, cx, cy - 20);
        run(200);
        // A cancel ends the hold as a release does: a stop goes out at once and the repeat ends.
        touch(rocker, MotionEvent.ACTION_CANCEL, cx, cy - 20);
        assertEquals(OrderMessage.MSG_CONTROL_STOP, last());
        run(400);
        assertNothingMoreSent();
    }

    @Test
    public void joystickMadeInCodeDraws() {
        // Built in code rather than inflated, then laid out and drawn on a 600 by 600 bitmap; the
        // test passes if no exception is thrown.
        JoyStickView made = new JoyStickView(activity);
        made.layout(0, 0, 600, 600);
        made.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void turretSliderHoldsLOrPUntilReleased() throws Exception {
        connect();
        SeekBar slider = view(R.id.yuntaislider);
        // setProgress fires the change listener as a drag would. 80 holds PTZ_RIGHT and 50 holds
        // PTZ_LEFT.
        slider.setProgress(80);
        run(300);
        assertEquals(OrderMessage.MSG_PTZ_RIGHT, last());
        slider.setProgress(50);
        run(300);
        List<String> held = sentDuring(200);
        assertTrue(held.size() >= 1);
        assertTrue(held.stream().allMatch(OrderMessage.MSG_PTZ_LEFT::equals));

        // Ending the drag leaves the progress at 50 and stops the repeat.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(50, slider.getProgress());
        run(200);
        assertNothingMoreSent();
    }

    @Test
    public void steeringSliderRepeatsOffsetThenCentresThreeTimes() throws Exception {
        connect();
        SeekBar slider = view(R.id.acker_slider);
        // Progress 10 is sent as $-20$, its offset from 30, where the slider returns on release,
        // and it repeats while held.
        slider.setProgress(10);
        run(400);
        assertTrue(count("$-20$") >= 2);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(30, slider.getProgress());
        run(600);
        // After release the centre command $0$ goes out exactly three times, then nothing more.
        assertEquals(3, count("$0$"));
        assertNothingMoreSent();
    }

    @Test
    public void speedButtonsSendTheirTagOnce() throws Exception {
        connect();
        // Two clicks in quick succession and then a wait. Over both accelerate clicks, the car
        // receives accelerate once and deceleration once.
        view(R.id.accelerate).performClick();
        view(R.id.deceleration).performClick();
        run(500);
        assertEquals(1, count(OrderMessage.MSG_CONTROL_DECELERATION));
        view(R.id.accelerate).performClick();
        run(300);
        assertEquals(1, count(OrderMessage.MSG_CONTROL_ACCELERATE));
    }

    @Test
    public void carReportsShowVoltageAndSteering() {
        connect();
        TextView power = view(R.id.power_text);
        // Voltage reports start with V. V12345 shows as 12.3V, while V3 leaves the display
        // unchanged.
        car.report("V12345");
        idle();
        assertEquals("12.3V", power.getText().toString());
        car.report("V3");
        idle();
        assertEquals("12.3V", power.getText().toString());

        // T1 and Tx show the steering slider and hide turns. Only T0 shows turns and hides the
        // slider.
        String[] reports = {"T1", "Tx", "T0"};
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}};
        for (int i = 0; i < reports.length; i++) {
            car.report(reports[i]);
            idle();
            assertEquals(shown[i][0], view(R.id.acker_slider).getVisibility());
            assertEquals(shown[i][1], view(R.id.turns).getVisibility());
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        view(R.id.contact).performClick();
        idle();
        // The about dialog is an androidx fragment, so it is found through the support fragment
        // manager by its tag.
        View about = activity.getSupportFragmentManager().findFragmentByTag("EditNameDialog").getView();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version_software)).getText().toString());
    }

    @Test
    public void byteCommandRepeatsEveryArg1Millis() throws Exception {
        connect();
        // mHandler is private, so reflection fetches the screen's handler to post a byte command
        // directly.
        Field field = MainControlActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        // Message 16 carries the command as obj and its repeat period, 100 ms, as arg1.
        handler.obtainMessage(16, 100, -1, new ByteCommand(new byte[]{'U', 1})).sendToTarget();
        String bytes = new String(new byte[]{'U', 1});
        idle();
        // The first write is immediate, and each further 100 ms of looper time adds exactly one
        // more.
        assertEquals(1, count(bytes));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, count(bytes));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, count(bytes));
    }

    @Test
    public void pauseStopsTimerAndSensorAndResumeDropsHeldCommands() throws Exception {
        connect();
        touch(view(R.id.control_up), MotionEvent.ACTION_DOWN, 1, 1);
        view(R.id.check2).performClick();
        run(200);
        // Pausing removes the sensor listener and stops the repeat of the held control_up button.
        controller.pause();
        assertFalse(shadowOf(sensorManager()).hasListener(activity));
        run(200);
        assertNothingMoreSent();

        // Resuming registers the sensor again but does not restart the command held before the
        // pause.
        controller.resume();
        assertTrue(shadowOf(sensorManager()).hasListener(activity));
        assertNothingMoreSent();
    }

    @Test
    public void leavingTheScreenStopsItsSender() throws Exception {
        connect();
        ((SeekBar) view(R.id.acker_slider)).setProgress(10);
        run(200);
        // Destroying the screen while the steering offset repeats must end that repeat; the new
        // screen then sends nothing either.
        controller.pause().stop().destroy();
        // Back on the screen: the car stays connected, and the old screen sends nothing more.
        controller = Robolectric.buildActivity(MainControlActivity.class).setup();
        activity = controller.get();
        idle();
        assertNothingMoreSent();
    }
}
