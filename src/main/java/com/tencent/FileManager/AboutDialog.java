/*
 * Builds the About dialog. It inflates the about layout and gives it a centred title. It reads the
 * raw about_notice resource as text, renders that text as HTML with tappable links, and wraps the
 * layout in an AlertDialog.
 */
package com.tencent.FileManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class AboutDialog
{
    AboutDialog()
    {
    }

    /**
     * Returns null if reading the notice fails, so callers must check the result before showing
     * it. Otherwise it returns a new dialog that has not been shown yet.
     */
    static Dialog create(Context context)
    {
        View layout = LayoutInflater.from(context).inflate(R.layout.about, null);
        Resources res = context.getResources();
        TextView title = (TextView)layout.findViewById(R.id.title);
        title.setText(res.getString(R.string.about_title));
        title.setGravity(Gravity.CENTER);
        TextView text = (TextView)layout.findViewById(R.id.text);
        
        InputStream inputStream = res.openRawResource(R.raw.about_notice);
        StringBuffer source = new StringBuffer();
        byte[] b = new byte[1024];
        try
        {
            // Reads the resource in chunks of up to 1024 bytes until read returns -1 at the end of
            // the stream.
            int length;
	        while ((length = inputStream.read(b)) != -1)
	        {
	            source.append(new String(b, 0, length));
	        }
        }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    	
	    	return null;
	    }
        
       String about_text = source.toString();

        text.setText(Html.fromHtml(about_text));
        // Without LinkMovementMethod, the anchor links produced by Html.fromHtml would display but
        // would not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(layout);
        AlertDialog dialog = dialogBuilder.create();
        
        return dialog;
    }
}
