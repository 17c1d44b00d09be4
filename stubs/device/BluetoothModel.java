// Stand-in for the printer SDK's BluetoothModel: one device reported by BluetoothHelper's scan.
package device;

import android.bluetooth.BluetoothDevice;

public class BluetoothModel {

    private final BluetoothDevice device;

    public BluetoothModel(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    /**
     * Two models are the same device when their addresses match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothModel && device.equals(((BluetoothModel) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
