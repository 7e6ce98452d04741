/*
 * Runs one Bluetooth LE scan for a device picker. onCreateView builds the list on the shared
 * devices list and starts scanning, and the scan callback appends devices not seen yet.
 * setScanning is the only place that starts or stops the scanner, and it updates the title,
 * progress bar and left button to match. The scan also stops when a device is picked and when the
 * view is destroyed.
 */
package com.example.carcontroldemo.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.carcontroldemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for Bluetooth LE devices while it is shown and lists each device found once. The left
 * button stops and restarts the search. Choosing a device stops the scan, closes the dialog and
 * hands the device to the listener.
 */
public class SearchDialog extends DialogFragment {

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device);
    }

    private OnDeviceSelectedListener listener;
    /**
     * The adapter is built on this same list, so an add followed by notifyDataSetChanged is what
     * updates the rows.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<BluetoothDevice> adapter;
    private BluetoothLeScanner scanner;
    /**
     * Records whether the scanner was last started, which keeps start and stop calls paired.
     */
    private boolean scanning;
    private TextView title;
    private ProgressBar progress;
    private Button searchButton;

    public static SearchDialog createDialog(FragmentManager manager, OnDeviceSelectedListener listener) {
        SearchDialog dialog = new SearchDialog();
        dialog.listener = listener;
        dialog.show(manager, "SearchDialog");
        return dialog;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A scan reports the same device many times. BluetoothDevice objects are equal by
            // address, so each device is listed once.
            if (!devices.contains(result.getDevice())) {
                devices.add(result.getDevice());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog, container, false);
        title = view.findViewById(R.id.dialog_title);
        progress = view.findViewById(R.id.dialog_search_progress);
        searchButton = view.findViewById(R.id.dialog_left_btn);
        searchButton.setOnClickListener(v -> setScanning(!scanning));
        view.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> dismiss());

        adapter = new ArrayAdapter<BluetoothDevice>(getActivity(), R.layout.item_search_device, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list offers one.
                View item = convertView != null ? convertView
                        : inflater.inflate(R.layout.item_search_device, parent, false);
                BluetoothDevice device = getItem(position);
                ((TextView) item.findViewById(R.id.item_device_title)).setText(device.getName());
                ((TextView) item.findViewById(R.id.item_device_content)).setText(device.getAddress());
                return item;
            }
        };
        ListView list = view.findViewById(R.id.device_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> {
            // Stopping here makes the stop in onDestroyView do nothing. The listener runs after
            // dismiss and gets the device at the clicked position.
            setScanning(false);
            dismiss();
            listener.onDeviceSelected(devices.get(position));
        });

        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // The adapter, views and scanner are all set before this first call, because setScanning
        // uses each of them.
        setScanning(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        setScanning(false);
        super.onDestroyView();
    }

    private void setScanning(boolean scan) {
        // Asking for the current state again does nothing, so the scanner never gets two startScan
        // or two stopScan calls in a row.
        if (scan == scanning) {
            return;
        }
        scanning = scan;
        if (scan) {
            // A restart empties the list, so only devices found again come back.
            devices.clear();
            adapter.notifyDataSetChanged();
            scanner.startScan(scanCallback);
        } else {
            scanner.stopScan(scanCallback);
        }
        title.setText(scan ? R.string.dialog_searching : R.string.dialog_search_finished);
        progress.setVisibility(scan ? View.VISIBLE : View.INVISIBLE);
        searchButton.setText(scan ? R.string.dialog_search_stop : R.string.dialog_search_restart);
    }
}
