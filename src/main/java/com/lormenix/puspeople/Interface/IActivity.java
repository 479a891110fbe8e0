/*
 * Screen operations: supply a context, show and hide a submitting dialog, and display a picture.
 */
package com.lormenix.puspeople.Interface;

import android.content.Context;

public interface IActivity {
    Context getContext();

    void showCommitingDialog();

    void hideCommitingDialog();

    void displayPic(String s);
}
