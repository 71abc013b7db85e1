// Stand-in for the MyDynamicToast library, which no registry here serves: shows the message as a
// plain Toast.
package com.desai.vatsal.mydynamictoast;

import android.content.Context;
import android.widget.Toast;

public class MyDynamicToast {
    public static void informationMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
