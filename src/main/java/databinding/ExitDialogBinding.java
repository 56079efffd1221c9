package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class ExitDialogBinding
{
    public final LinearLayout root;
    public final View exit;
    public final View no;

    public ExitDialogBinding(LinearLayout root, View exit, View no)
    {
        this.root = root;
        this.exit = exit;
        this.no = no;
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.exit_dialog, null, false);
        View exit = ViewBindings.findChildViewById(R.id.exit, view);
        View no = ViewBindings.findChildViewById(R.id.no, view);
        if (exit == null || no == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(exit == null ? R.id.exit : R.id.no)));
        }
        return new ExitDialogBinding((LinearLayout) view, exit, no);
    }
}
