/*
 * Drives a Bluetooth LE car from one screen by turning touch buttons, a joystick, the gravity
 * sensor and two sliders into short command strings for BLEManager. Held commands live in cmds. A
 * 50 ms Timer posts message 21 to mHandler, which copies the last held command into cmdString. A
 * background sender thread then sends speedString, angleString and cmdString with 100 ms gaps.
 * Connection events and device data come back through the same Handler, which updates the
 * connection state, retries failed connects and shows the battery voltage or switches the steering
 * controls. bleManager is only assigned in onResume, so input handling depends on it having run.
 */
package com.example.carcontroldemo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.carcontroldemo.connect.BLEManager;
import com.example.carcontroldemo.connect.BLEService;
import com.example.carcontroldemo.model.ByteCommand;
import com.example.carcontroldemo.uitls.LogUtil;
import com.example.carcontroldemo.widget.PromptDialog;
import com.example.carcontroldemo.widget.SearchDialog;
import com.example.carcontroldemo.widget.softwareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainControlActivity extends AppCompatActivity implements
		View.OnClickListener, SearchDialog.OnDeviceSelectedListener,
		SensorEventListener, View.OnTouchListener, JoyStickView.JoyStickViewCallBack {

	private static final String TAG = MainControlActivity.class.getSimpleName();
	private static final int REQUEST_FINE_LOCATION = 0;

	/**
	 * Held commands, with no duplicates. Only the last element is picked up by each timer tick
	 * (message 21), and a stop "I" leaves the list once it has been sent. The sender thread removes
	 * that stop while the UI thread reads and changes the list, so each iteration works on a copy.
	 */
	private final List<String> cmds = new CopyOnWriteArrayList<>();

	/**
	 * Hands the bound BLEService to BLEManager and releases it on disconnect.
	 */
	public static ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			LogUtil.i(TAG, "BLE Service connected");
			BLEService service = ((BLEService.BLEBinder) binder).getService();
			BLEManager.getInstance().init(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.w(TAG, "BLE Service disconnected");
			BLEManager.getInstance().destroy();
		}
	};

	/**
	 * Joystick command currently held in cmds, or empty once the stick is released; it is swapped
	 * out whenever the stick enters another sector.
	 */
	private String joyStickViewCmd = "";

	private Handler mHandler;

	/**
	 * 连接次数
	 */
	private int connectTimes = 0;

	/**
	 * A failure with connectTimes below this schedules another connect, so there is one attempt
	 * plus at most three retries before the failure toast.
	 */
	private static final int RETRY_TIMES = 3;

	private boolean _50msFlag = true;

	private Thread sender;

	/**
	 * 上下左右的按钮
	 */
	private Button control_up;
	private Button control_down;
	private Button control_left;
	private Button control_right;
	private Button control_center;

	/**
	 * ZIYA左右转，云台左右
	 */
	private Button turn_left;
	private Button turn_right;

	/*手势方向键*/
	private JoyStickView gameDirectionView;


	private ImageView imageViewPower;
	private TextView textViewPower;
	TextView textViewGravity;

	private RelativeLayout relativeLayout;
	private LinearLayout layout_power_bg;
	private SeekBar acker_slider;
	Button buttonBlue;
	private RelativeLayout relativeLayout_turns;


	public static BluetoothAdapter mBluetoothAdapter;

	private ProgressDialog progressDialog;

	private RelativeLayout relativeLayout_speedbg_acker;
	/**
	 * True when the car reports steering type 1 in a "T" message; refreshView uses it to choose
	 * between the angle slider and the turn buttons.
	 */
	boolean isAcker = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_control_new);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		// dp 的话
		float dpWidth = getResources().getDisplayMetrics().density;

		// The Handler is built on the creating thread's looper, so BLE events and timer ticks run
		// on the main thread, where they may touch views and cmds.
		mHandler = new Handler(new MsgCallBack());
		Intent serverIntent = new Intent(this, BLEService.class);
		startService(serverIntent);
		// startService keeps the service running apart from this binding; mConnection hands the
		// bound instance to BLEManager.
		bindService(serverIntent, mConnection, BIND_AUTO_CREATE);
		BLEManager.getInstance().register(this);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mayRequestLocation(this);
		bindView();
	
			
		// Sender loop. Each pending string is sent and then followed by a 100 ms pause. An idle
		// pass sleeps 50 ms. It runs until interrupted, which onDestroy does.
		sender = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					for (;;) {
						boolean dosomething = false;

						if (speedString.length() > 0) {
							dosomething = true;

							// speedString holds a one-shot command from a clicked view, and it is
							// cleared after a single send.
							bleManager.send(speedString, periodSend);
							speedString = "";
							sleep(100);
						}

						if (angleString.length() > 0) {
							dosomething = true;

							bleManager.send(angleString, periodSend);
							// A centred angle "$0$" is sent on three passes in a row before
							// angleString clears, for example after the slider snaps back; any
							// other angle is resent on every pass until the slider changes it.
							if (angleString.equals("$0$")) {
								angleStringCount++;
								if (angleStringCount == 3) {
									angleString = "";
									angleStringCount = 0;
								}
							} else {
								angleStringCount = 0;
							}
							sleep(100);
						}

						if (cmdString.length() > 0) {
							dosomething = true;

							bleManager.send(cmdString, periodSend);
							// Once a stop has gone out it leaves cmds, so later ticks do not
							// resend it.
							if (cmdString.equals("I")) {
								cmds.remove("I");
							}
							cmdString = "";
							sleep(100);
						}

						if (!dosomething) {
							sleep(50);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		sender.start();

	}



	/**
	 * Dispatches Handler messages: connection events (3 connected, 4 failed, 5 retry, 6
	 * disconnected), the timer tick 21, device data 15 and the self-repeating byte command 16.
	 */
	class MsgCallBack implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				LogUtil.i(TAG, "connected ====");
				connectTimes = 0;
				Toast.makeText(getBaseContext(), R.string.bluetooth_state_connected, Toast.LENGTH_SHORT).show();
				setState(true);
				// Tells the car "S" as soon as the link is up.
				bleManager.send(OrderMessage.MSG_BLUE_START);
				break;
			case 4:
				if (connectTimes < RETRY_TIMES) {
					connectTimes++;
					// Retries after 300 ms through message 5, which reconnects to
					// mBluetoothDevice.
					mHandler.sendEmptyMessageDelayed(5, 300);
				} else {
					connectTimes = 0;
					Toast.makeText(getBaseContext(), R.string.bluetooth_state_connect_failure, Toast.LENGTH_SHORT).show();
					setState(false);
				}
				break;
			case 5:
				LogUtil.i(TAG, "reconnect bluetooth"
						+ mBluetoothDevice.getName() + " " + connectTimes);
				bleManager.connect(mBluetoothDevice);
				break;

			case 20:
				_50msFlag = !_50msFlag;
				break;

			case 21:
				// The loop leaves cmdString holding the last element; for example, cmds ["I","A"]
				// sends "A". An empty list leaves cmdString unchanged.
				for (String cmd : cmds) {
					cmdString = cmd;
				}
				break;
				case 15:
					String data = (String) msg.obj;



				try {
					// Voltage arrives as "V" followed by millivolts: "V11800" gives 11800 / 1000 =
					// 11.8, shown as "11.8V". Values of 4 or less are not displayed.
					if (data.contains("V")) {
						String result = data.replace("V", "");
						double num = Integer.parseInt(result);
						if (num > 4) {
							double value;
							value = (num - 9400.0) / 600.0;
							value = Math.ceil(value);

							value = Integer.parseInt(result) / 1000.0;
							DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
							String voltage = df.format(value);// 返回的是String类型
							textViewPower.setText(voltage + "V");

						}

					} else if (data.contains("T")) {
						// Steering type: "T1" sets isAcker and shows the angle slider, and any
						// other number shows the turn buttons.
						String result = data.replace("T", "");
						double num = Integer.parseInt(result);
						isAcker = (num == 1) ? true : false;
						refreshView();
					}
				} catch (Exception e) {
					// A non-numeric payload makes parseInt throw; the error is logged and the
					// display keeps its last value.
					e.printStackTrace();
					LogUtil.e(TAG, "解析电量出错，原因 : " + e);
				}

				break;
			case 16:
				ByteCommand command = (ByteCommand) msg.obj;
				bleManager.send(command);
				// Re-posts itself with the same command and period, so the command goes out every
				// arg1 ms; for example, arg1 100 sends it ten times a second.
				Message repeat = mHandler.obtainMessage(16, msg.arg1, -1, msg.obj);
				mHandler.sendMessageDelayed(repeat, msg.arg1);
				break;
			case 6:
				Toast.makeText(getBaseContext(), R.string.disconnect_tips_succeed, Toast.LENGTH_SHORT).show();
				setState(false);
				break;
			}

			return true;
		}
	}



	/**
	 * 添加命令到集合
	 * @param msg
	 */
	public void addCmd(String msg){
		// Inserts at the front while ticks read the back, so a command added here goes out only
		// when no command appended by onTouch is held. Adding a command that is already present
		// changes nothing.
		if (!cmds.contains(msg)){
			cmds.add(0, msg);
		}
	}

	public void bindView() {
		layout_power_bg = findViewById(R.id.power_bg);
		control_up = findViewById(R.id.control_up);
		control_up.setOnTouchListener(this);
		control_left = findViewById(R.id.control_left);
		control_left.setOnTouchListener(this);
		control_down = findViewById(R.id.control_down);
		control_down.setOnTouchListener(this);
		control_right = findViewById(R.id.control_right);
		control_right.setOnTouchListener(this);
		control_center = findViewById(R.id.control_center);
		control_center.setOnTouchListener(this);
		findViewById(R.id.contact).setOnClickListener(this);

		turn_left = findViewById(R.id.turn_left);
		turn_left.setOnTouchListener(this);
		turn_right = findViewById(R.id.turn_right);
		turn_right.setOnTouchListener(this);

		relativeLayout_speedbg_acker = findViewById(R.id.speedbg_acker);
		relativeLayout_turns = findViewById(R.id.turns);

		findViewById(R.id.yuntai_left).setOnTouchListener(this);
		findViewById(R.id.yuntai_right).setOnTouchListener(this);

		buttonBlue = findViewById(R.id.right_pic);

		buttonBlue.setOnClickListener(this);

		imageViewPower = findViewById(R.id.power_pic);
		textViewPower = findViewById(R.id.power_text);
		textViewGravity= findViewById(R.id.gravity_text);


		relativeLayout = findViewById(R.id.buttons);
		gameDirectionView = findViewById(R.id.rocker);


		final RadioGroup radioGroup = findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//这里是添加RadioGroup的状态改变响应事件
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The joystick shows only for check3. The button pad shows for check1 and check2,
				// and check2 also steers by tilt.
				gameDirectionView.setVisibility(checkedId == R.id.check3 ? View.VISIBLE : View.INVISIBLE);
				relativeLayout.setVisibility(checkedId == R.id.check1||checkedId == R.id.check2 ? View.VISIBLE : View.INVISIBLE);
				// Stopping the sensor first re-enables the buttons when tilt mode is left;
				// initSensor disables them again for check2.
				stopSensor();
				if(checkedId == R.id.check1){
					//按钮
				}else if(checkedId == R.id.check2){
					//body-control
					initSensor();
				}else {
					//joystick
				}

            }
        });


		SeekBar seekBar = findViewById(R.id.yuntaislider);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar slider) {
				// Snapping back to 50 can fire onProgressChanged and queue "L", so both gimbal
				// commands are removed after the reset.
				slider.setProgress(50);
				cmds.remove("L");
				cmds.remove("P");

			}

			@Override
			public void onStartTrackingTouch(SeekBar slider) {

			}

			@Override
			public void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {

				// Progress of 50 or less pans with "L" and above 50 pans with "P"; the opposite
				// command is removed first, so only one direction is held.
				if (slider.getProgress() <= 50) {
					cmds.remove("P");
					addCmd("L");
				}else if (slider.getProgress() > 50){
					cmds.remove("L");
					addCmd("P");

				}

			}
		});

		acker_slider = findViewById(R.id.acker_slider);
		acker_slider.setKeyProgressIncrement(2);
		acker_slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar slider) {
				// Returning to 30 maps to "$0$", the centre angle.
				slider.setProgress(30);

			}

			@Override
			public void onStartTrackingTouch(SeekBar slider) {

			}

			@Override
			public void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {

				// Progress is offset by 30 so that 30 means straight; for example, progress 45
				// gives "$15$" and progress 10 gives "$-20$".
				angleString = "$" + (slider.getProgress() - 30) + "$";

			}
		});


		textViewGravity.setText(getString(R.string.show_gravity)+"："+"X:0.0  Y:0.0  Z:0.0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting wakes the sender from its sleep, and the InterruptedException ends its
		// loop.
		sender.interrupt();
		unbindService(mConnection);

	}

	public void initSensor() {

		sManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);

		int orientationSensor = Sensor.TYPE_GRAVITY;

		mSensorOrientation = sManager.getDefaultSensor(orientationSensor);

		sManager.registerListener(this, mSensorOrientation,
				SensorManager.SENSOR_DELAY_GAME);

		// Tilt and the button pad are exclusive, so the buttons are disabled while the sensor
		// drives. onResume reads this disabled state to tell whether tilt mode was on.
		setButtonEnable(false);

	}

	public void stopSensor() {
		if (sManager != null){
			sManager.unregisterListener(this);
		}

		setButtonEnable(true);
	}

	/**
	 * Covers only the five pad buttons; the turn and gimbal buttons stay active in tilt mode.
	 */
	public void setButtonEnable(Boolean isEnable) {
		control_up.setEnabled(isEnable);
		control_left.setEnabled(isEnable);
		control_right.setEnabled(isEnable);
		control_down.setEnabled(isEnable);
		control_center.setEnabled(isEnable);
	}

	SensorManager sManager;

	Sensor mSensorOrientation;

	private Timer timer;

	/**
	 * Dead zone, in rounded gravity units (m/s²), that a tilt must exceed before a move is sent.
	 */
	private static final int sensitivity = 3;

	@Override
	protected void onPause() {
		super.onPause();
		if (sManager != null) {
			sManager.unregisterListener(this);
		}

		// A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for
		// setTimeSchedule to rebuild on resume.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private TimerTask timerTask;

	/**
	 * Tick period in milliseconds for message 21, which picks the held command.
	 */
	private int period = 50;
	private int periodSend = 10;

	public void setTimeSchedule() {

		if (timerTask == null) {
			timerTask = new TimerTask() {

				@Override
				public void run() {

					mHandler.sendEmptyMessage(21);

				}
			};
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(timerTask, 0, period);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-attaching the handler on every resume routes BLE events to this instance.
		bleManager = BLEManager.getInstance();
		isConnected = bleManager.isConnected();
		bleManager.setHandler(mHandler);
		LogUtil.i(TAG, "onResume isConnected= " + isConnected);
		setState(isConnected);
		setTimeSchedule();
		// A disabled button pad means tilt mode was active before the pause, so the sensor
		// listener that onPause removed is registered again.
		if (!control_up.isEnabled()){
			initSensor();
		}
		// Clears commands held before the pause so none of them keeps repeating.
		cmds.clear();
		gameDirectionView.setCenter();

	}

	Animation animation;
	private boolean isConnected = false;

	/**
	 * Mirrors the connection in the UI: connected stops the blinking Bluetooth button and shows
	 * the power panel; disconnected loads the animation once, then blinks the button and hides the
	 * panel.
	 */
	private void setState(boolean isConnected) {
		LogUtil.i(TAG, "isConnected = " + isConnected);
		if (isConnected) {
			this.isConnected = true;
			buttonBlue.clearAnimation();
			layout_power_bg.setVisibility(View.VISIBLE);

		} else {
			if (animation == null) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.blue_alpha_anim);

			}
			buttonBlue.startAnimation(animation);

			this.isConnected = false;
			layout_power_bg.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_pic: {
			mayRequestLocation();
			if (!mBluetoothAdapter.isEnabled()) {
				Toast.makeText(this, R.string.tips_open_bluetooth, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(intent);
				break;
			}
			// When not connected, this opens the device search, whose choice arrives in
			// onDeviceSelected; when connected, it asks for confirmation before stopping the link.
			if (!isConnected) {
				SearchDialog.createDialog(getFragmentManager(), this);
			} else {
				PromptDialog.create(this, getFragmentManager(), getString(R.string.disconnect_tips_title), getString(R.string.disconnect_tips_connect),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (DialogInterface.BUTTON_POSITIVE == which) {
									bleManager.stop();
								}
							}
						});
			}
				break;
		}

		case R.id.contact:
			softwareDialog dialogcontact = new softwareDialog();
			dialogcontact.show(getSupportFragmentManager(), "EditNameDialog");

			break;

		default:
				// Any other clicked view sends its tag once through speedString.
				speedString = (String) v.getTag();
			break;
		}
	}

	//申请Location
	private void mayRequestLocation() {
		// Asks for coarse location only on API 23 and later, only with Bluetooth on, and only when
		// the permission is not yet granted.
		if (mBluetoothAdapter.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(MainControlActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.shouldShowRequestPermissionRationale(MainControlActivity.this,
						Manifest.permission.ACCESS_COARSE_LOCATION);
				ActivityCompat.requestPermissions(MainControlActivity.this,
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
			}
		}
	}

	/**
	 * Remembered so that message 5 can reconnect to the same device.
	 */
	public static BluetoothDevice mBluetoothDevice;
	public static BLEManager bleManager;
	String angleString = "";
	/**
	 * Counts consecutive sends of "$0$"; any other angle resets it.
	 */
	int angleStringCount = 0;
	String cmdString = "";
	String speedString = "";

		@Override
		public void onDeviceSelected(BluetoothDevice device) {
			// Stored before connecting so that retries target the same device.
			MainControlActivity.mBluetoothDevice = device;
			bleManager.connect(device);
			Toast.makeText(this, R.string.bluetooth_state_connecting, Toast.LENGTH_SHORT).show();

		}

	
	/**
	 * True after a tilt move was sent, so returning to level sends exactly one stop.
	 */
	private Boolean moving = false;
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		String msg = "X:"+(float)Math.round(event.values[0]);	
		String msg2 = "  Y:"+(float)Math.round(event.values[1]);	
		String msg3= "  Z:"+(float)Math.round(event.values[2]);
		
		
		textViewGravity.setText(getString(R.string.show_gravity)+"："+msg+msg2+msg3);
		
		float x = Math.round(event.values[0]);
		float y = Math.round(event.values[1]);
		
		
		 // The larger of the rounded X and Y picks the axis, and equal magnitudes go to Y. For
		 // example, X -5 and Y 2 take X; because -5 is below -3, "A" is sent. Within ±3 on the
		 // chosen axis nothing is sent.
		 if (Math.abs(x) > Math.abs(y)) {
			 //xMode
			if (Math.round(event.values[0]) < 0
					&& Math.round(event.values[0]) < -(sensitivity)) {
				bleManager.send("A", periodSend);
				moving = true;
			} else if (Math.round(event.values[0]) > 0
					&& Math.round(event.values[0]) > sensitivity) {
				bleManager.send("E", periodSend);
				moving = true;
			}
		} else {
			 //yMode
			if (Math.round(event.values[1]) < 0
					&& Math.round(event.values[1]) < -(sensitivity)) {
				// cmd is Left
				bleManager.send("C", periodSend);
				moving = true;
			} else if (Math.round(event.values[1]) > 0
					&& Math.round(event.values[1]) > sensitivity) {
				// cmd is Right
				bleManager.send("G", periodSend);
				moving = true;
			}
		} 

		
		 // With both axes inside the dead zone after a move, for example X 1 and Y -2, "I" is sent
		 // once.
		 if (Math.abs(x) <= sensitivity && Math.abs(y) <= sensitivity){
			 if (moving) {
				 //cmd is Stop
				 bleManager.send("I", periodSend);
				 moving = false;
			 }
		 } 


	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A new press cancels a pending stop and sends its tag at once. It then holds the tag
			// at the end of cmds, where each tick repeats it.
			cmds.remove("I");
			bleManager.send((String) v.getTag(), periodSend);
			if (!cmds.contains(v.getTag())){
				cmds.add((String) v.getTag());
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// Releasing, or a cancelled touch, drops the held command and queues a single stop.
			cmds.remove(v.getTag());
			sendStop();
			break;
		default:
			break;
		}

		// Returning false lets the button still process the touch itself.
		return false;
	}

	public void sendStop() {
		if (!cmds.contains("I")) {
			addCmd("I");
		}
	}

	@Override
	public void joyStickView(JoyStickView joyStickView, int location,
			double angle) {
		String cmd = "";
		// The angle falls into eight 45° sectors centred on multiples of 45. For example, 100 lies
		// in 67.5–112.5 and gives backward "E", and 270 gives forward "A".
		if ((angle <= 22.5 && angle >= 0) || angle > 337.5) {
			cmd = OrderMessage.MSG_CONTROL_RIGHT;
		} else if (angle > 22.5 && angle <= 67.5) {
			cmd = OrderMessage.MSG_CONTROL_LOWER_RIGHT;

		} else if (angle > 67.5 && angle <= 112.5) {
			cmd = OrderMessage.MSG_CONTROL_BACKWARD;

		} else if (angle > 112.5 && angle <= 157.5) {
			cmd = OrderMessage.MSG_CONTROL_LOWER_LEFT;
		} else if (angle > 157.5 && angle <= 202.5) {
			cmd = OrderMessage.MSG_CONTROL_LEFT;

		} else if (angle > 202.5 && angle <= 247.5) {
			cmd = OrderMessage.MSG_CONTROL_UPPER_LEFT;
		} else if (angle > 247.5 && angle <= 292.5) {
			cmd = OrderMessage.MSG_CONTROL_FORWARD;
		} else if (angle > 292.5 && angle <= 337.5) {
			cmd = OrderMessage.MSG_CONTROL_UPPER_RIGHT;
		}else if (angle == -1){
			cmds.remove(joyStickViewCmd);
			joyStickViewCmd = "";
			bleManager.send(OrderMessage.MSG_CONTROL_STOP);
			sendStop();
		}

		// Replaces the held joystick command with the one for the new sector.
		if (joyStickViewCmd != cmd) {
			cmds.remove(joyStickViewCmd);
			joyStickViewCmd = cmd;
			addCmd(cmd);
		}

	}

	public void refreshView(){
		if (isAcker){
			acker_slider.setVisibility(View.VISIBLE);
			relativeLayout_turns.setVisibility(View.GONE);
		}else {
			acker_slider.setVisibility(View.GONE);
			relativeLayout_turns.setVisibility(View.VISIBLE);
			}
		 }




		/**
		 * Requests Bluetooth scan, advertise and connect on API 31 and later, and coarse and fine
		 * location on earlier versions. The return value reflects grants at call time, because the
		 * answer to the request arrives later through the activity.
		 */
		public boolean mayRequestLocation(Activity activity) {
			List<String> permissionsNeeded = new ArrayList<String>();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				permissionsNeeded.add("android.permission.BLUETOOTH_SCAN");
				permissionsNeeded.add("android.permission.BLUETOOTH_ADVERTISE");
				permissionsNeeded.add("android.permission.BLUETOOTH_CONNECT");
			}else {
				permissionsNeeded.add("android.permission.ACCESS_COARSE_LOCATION");
				permissionsNeeded.add("android.permission.ACCESS_FINE_LOCATION");
			}

			if (permissionsNeeded.size() > 0) {
				String[] strings = permissionsNeeded.toArray(new String[0]);
				ActivityCompat.requestPermissions(activity, strings, 1);
				boolean per = true;
				for (String s : permissionsNeeded) {
					if (ActivityCompat.checkSelfPermission(activity, s)
							!= PackageManager.PERMISSION_GRANTED) {
						per = false;
						break;
					}
				}
				return per;
			} else {
				return true;
			}
		}


	}
