// Stand-in for the matrix-number module's personal matrix page (outside code that can't be had):
// shows the matrix_id it was opened with (see MatrixStandInActivity).
package com.sobey.matrixnum.ui.activity;

public class MatrixHomeActivity extends MatrixStandInActivity {
}
