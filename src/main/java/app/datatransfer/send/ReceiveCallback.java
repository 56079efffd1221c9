/*
 * Injection hook ReceiveFragmentBase invokes on its Hilt component, once per fragment.
 */
package app.datatransfer.send;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment;

public interface ReceiveCallback {
    void injectDataReceiveFragment(DataReceiveFragment dataReceiveFragment);
}
