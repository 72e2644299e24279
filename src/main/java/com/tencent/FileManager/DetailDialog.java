/*
 * AlertDialog subclass that adds no behavior; onCreate only calls the superclass.
 */
package com.tencent.FileManager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class DetailDialog extends AlertDialog{

    public DetailDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    

}
