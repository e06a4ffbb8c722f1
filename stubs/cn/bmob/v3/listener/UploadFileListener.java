/*
 * Stand-in for the Bmob SDK's UploadFileListener (not the original code): the answer to
 * BmobFile.upload, given on the main thread.
 */
package cn.bmob.v3.listener;

public abstract class UploadFileListener {

    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
