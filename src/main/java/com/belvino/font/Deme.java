/*
 * An activity that only runs the base AppCompatActivity setup and sets no layout or state of its
 * own.
 */
package com.belvino.font;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class Deme extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
