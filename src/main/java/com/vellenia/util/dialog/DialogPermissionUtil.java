package com.vellenia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellenia.util.R;

/**
 * Explains a permission before it is requested.
 */
public class DialogPermissionUtil {

    /**
     * Shows text with an ok button (okBt) and a refuse button (notUseBt). Ok closes the dialog and
     * calls callback.sure(); refuse only closes it.
     */
    public static void showPermissionDesc(Context context, String text, IPerCallback callback) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.title_tv)).setText(text);
        inflate.findViewById(R.id.notUseBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.okBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.sure();
            }
        });
        dialog.show();
    }

    public interface IPerCallback {
        void sure();
    }
}
