package net.selrorel.fongsticker_us_googlemarket;

class DialogDismissTask implements Runnable {
    final IntroPostTask task;
    
    DialogDismissTask(IntroPostTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        // Dismiss first so the progress dialog is not left over the patcher.
        task.dialog.dismiss();
        task.loader.activity.startPatcher();
    }
}
