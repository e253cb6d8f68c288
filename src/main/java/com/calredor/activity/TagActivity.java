/*
 * Declares a screen that adds nothing to BaseActivity.
 */
package com.calredor.activity;

public class TagActivity extends BaseActivity {
}
