// Stand-in for the matrix-number module's publish page (outside code that can't be had): shows
// the class_type, matrix_id and picked files it was opened with (see MatrixStandInActivity).
package com.sobey.matrixnum.ui.activity;

public class PostMediaActivity extends MatrixStandInActivity {
}
