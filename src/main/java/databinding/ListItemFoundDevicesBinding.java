/*
 * Inflates the found-peer row and looks up its name text and connect button, ending in a
 * NullPointerException that names the first child it could not find. Unlike the other bindings
 * here, inflate hands attachToParent straight to the inflater and has no separate bind step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * A found peer (list_item_found_devices): its name and the connect button.
 */
public final class ListItemFoundDevicesBinding
{
    public final View root;
    public final TextView tvDeviceName;
    public final AppCompatButton btnConnect;

    /**
     * Private, so a binding exists only after inflate has found both children.
     */
    private ListItemFoundDevicesBinding(View root, TextView tvDeviceName, AppCompatButton btnConnect)
    {
        this.root = root;
        this.tvDeviceName = tvDeviceName;
        this.btnConnect = btnConnect;
    }

    public static ListItemFoundDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View view = inflater.inflate(R.layout.list_item_found_devices, parent, attachToParent);
        // id holds the lookup in progress. If tvDeviceName is found but btnConnect is absent, the
        // message names btnConnect.
        int id = R.id.tvDeviceName;
        TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(id, view);
        if (tvDeviceName != null)
        {
            id = R.id.btnConnect;
            AppCompatButton btnConnect = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (btnConnect != null)
            {
                return new ListItemFoundDevicesBinding(view, tvDeviceName, btnConnect);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
