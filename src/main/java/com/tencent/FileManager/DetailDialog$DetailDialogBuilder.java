/*
 * Builds a file-details dialog from an inflated layout with an icon, name, path, size and time.
 * The constructor finds those views, and the setters fill them on the builder before or after
 * create, since they change the same view objects; create keeps the built dialog in the public
 * dialog field.
 */
package com.tencent.FileManager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailDialog$DetailDialogBuilder extends android.app.AlertDialog.Builder
{

	

	public android.app.AlertDialog dialog;
	public TextView nameView; 
	public TextView timeView;
	public TextView sizeView;
	public TextView pathView;
	public ImageView iconView;
	
 
	public  DetailDialog$DetailDialogBuilder(Context context) {
	     super(context);
	     View view  = LayoutInflater.from(context).inflate(R.layout.detail_dialog_layout, null);
	     this.setTitle(R.string.DetailDialogTitle);
	     this.setView(view);
	     iconView = (ImageView)view.findViewById(R.id.detail_dialog_icon);
	     nameView = (TextView)view.findViewById(R.id.detail_dialog_name_2);	  
	     pathView = (TextView)view.findViewById(R.id.detail_dialog_path_2);

         sizeView = (TextView)view.findViewById(R.id.detail_dialog_size_2);
         timeView = (TextView)view.findViewById(R.id.detail_dialog_time_2);
         
         // A null listener means the button only closes the dialog.
         this.setPositiveButton(context.getText(R.string.DetailDialogPositiveBtnName), null);
	     
    }
	
	public void setIconResource(int id){
	    iconView.setImageResource(id);
	}
	
	public void setIconDrawable(Drawable drawable){
	    iconView.setImageDrawable(drawable);
	}
	
	public void setPathText(String path){
	    pathView.setText(path);
	}
	/**
	 * The ellipsize mode shortens long names in the chosen position.
	 */
	public void setNameText(String name,TextUtils.TruncateAt truncateAt){
	    nameView.setText(name);
	    nameView.setEllipsize(truncateAt);
	}
	
	public void setSizeText(String size){	
          sizeView.setText(size);
	}
	
	public void setTimeText(String time){
          timeView.setText(time);
	}
	
	@Override
	public AlertDialog create(){
	    // The dialog is kept so callers can dismiss it later through the builder.
	    dialog =  super.create();
	    return dialog;
	 	
	}
}
