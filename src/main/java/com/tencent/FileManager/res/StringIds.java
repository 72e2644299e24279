/*
 * Gives five string resource ids from the app's generated R class as plain constants, so code here
 * can use them without importing that class.
 */
package com.tencent.FileManager.res;

import com.zalrovia.openmaster.R;

public final class StringIds {
    public static final int unsupported_file_type = R.string.unsupported_file_type;
    public static final int weiyun_upload_resume_button = R.string.weiyun_upload_resume_button;
    public static final int weiyun_upload_resume_message = R.string.weiyun_upload_resume_message;
    public static final int write_settings_go = R.string.write_settings_go;
    public static final int write_settings_message = R.string.write_settings_message;
}
