package com.mivivan.utility;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mivivan.interfaces.OnItemClickAdapter;
import com.mivivan.interfaces.OnItemClickInAdapter;

import java.util.ArrayList;

public class Dialogs
{
    /**
     * A yes/no dialog. The positive button calls onClickItems(1, 0, null), the negative one
     * onClickItems(0, 0, null); both close the dialog.
     */
    public static void confirmationDialog(Context context, final OnItemClickInAdapter listener, String title,
                                          String message, String negative, String positive)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        listener.onClickItems(1, 0, null);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        listener.onClickItems(0, 0, null);
                    }
                })
                .show();
    }

    /**
     * A list of items to pick one from. A pick closes the dialog and calls onClick(position of the
     * item, action, text of the item); action is handed back as given.
     */
    public static void showListSelection(Context context, final int action, final OnItemClickAdapter listener,
                                         final ArrayList<String> items)
    {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        listener.onClick(which, action, items.get(which));
                    }
                })
                .show();
    }
}
