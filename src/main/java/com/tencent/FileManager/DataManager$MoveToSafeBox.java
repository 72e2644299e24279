/*
 * Moves one file into the safe box on a background thread while a non-cancelable horizontal
 * progress dialog is shown. The constructor builds the dialog, and onPreExecute shows it with a
 * maximum of 1. doInBackground encrypts the file through SafeBoxHandle unless it is already there,
 * then has DataManager reload the safe box list and drop the path from the normal listings.
 * onPostExecute hands the result to showResult, which completes the bar, removes the path from
 * DataManager again, dismisses the dialog and shows a toast.
 */
package com.tencent.FileManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DataManager$MoveToSafeBox extends AsyncTask<Integer,Integer,Boolean> {
    private StringBuilder path = null;
    private ProgressDialog progressDialog = null;
    private Context context = null;
    /**
     * The path is copied into a StringBuilder, and toString() is used wherever a String is needed.
     * The dialog is created here, so the Context must be able to host a dialog.
     */
    public DataManager$MoveToSafeBox(String path,Context context){
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        this.path = new StringBuilder();
        this.path.append(path);
        this.context = context;
    }
    
    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        progressDialog.setTitle(context.getText(R.string.SafeBoxMoveProgressTitle));
        // The move counts as a single step, so the bar goes from 0 to 1 and never shows partial
        // progress.
        progressDialog.setMax(1);
        progressDialog.show();
    }
    
    @Override
    protected Boolean doInBackground(Integer... params){
      
        Boolean ret = false;
        List paths;
        
        // A file already in the safe box is not encrypted again, and the task then returns false.
        if(!SafeBoxHandle.getInstance().existsInSafeBox(path.toString())){

            paths = new ArrayList();
            paths.add(path.toString());
            // encryptFiles and refreshSafeBox take a list, so the single path is wrapped in a
            // one-item list.
            SafeBoxHandle.getInstance().encryptFiles(paths);
            DataManager.getInstance().refreshSafeBox(context,paths);
            ret = true ;
        }
        // true only when encryption and the refresh ran; false means the file was already in the
        // safe box.
        return ret;
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
        onMoveProgress(values);
     }

  @Override  
    protected void onPostExecute(Boolean result) {
           
        showResult(result);
    }
  
    protected void onMoveProgress(Integer... progress){
    }
    /**
     * Runs on the main thread after doInBackground, so dialog and toast calls are allowed here.
     */
    protected void showResult(Boolean result){
        
        if(result){
            Toast.makeText(context, R.string.SafeBoxMoveToSafeboxTips, Toast.LENGTH_SHORT);         
        }else{
            Toast.makeText(context, R.string.SafeBoxSetPasswordCoveredTips,Toast.LENGTH_SHORT);  
        }
        progressDialog.setProgress(1);
        ArrayList files = new ArrayList();
        files.add(path.toString());
        // The path is removed from the category and collection lists whatever the result, and a
        // data-changed broadcast follows.
        DataManager.getInstance().removeFiles(context,files);
        progressDialog.dismiss();
        // This toast is shown on every run, before the task ends.
        Toast.makeText(context, R.string.SafeBoxMoveToSafeboxTips, Toast.LENGTH_SHORT).show();
    }
    
}
