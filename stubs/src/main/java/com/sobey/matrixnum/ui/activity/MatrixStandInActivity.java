// Stand-in for the pages of the matrix-number module (outside code that can't be had): the page
// that the publish menu (NavigateUtils, or the picker's turn-to class) opens shows what it was
// opened for: its name, class_type, matrix_id and the picked files.
package com.sobey.matrixnum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sobey.matisse.Matisse;

import java.util.List;

public class MatrixStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        if (intent.hasExtra("class_type")) {
            text.append("\nclass_type: ").append(intent.getStringExtra("class_type"));
        }
        if (intent.hasExtra("matrix_id")) {
            text.append("\nmatrix_id: ").append(intent.getIntExtra("matrix_id", 0));
        }
        List<String> files = Matisse.obtainPathResult(intent);
        if (files != null) {
            for (String file : files) {
                text.append('\n').append(file);
            }
        }
        TextView page = new TextView(this);
        page.setText(text);
        setContentView(page);
    }
}
