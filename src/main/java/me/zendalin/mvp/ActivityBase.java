/*
 * Empty common base for the app's activities, extending AppCompatActivity.
 */
package me.zendalin.mvp;

public abstract class ActivityBase extends android.support.v7.app.AppCompatActivity {
}
