// Stand-in for the matrix-number module's manuscripts page (outside code that can't be had): shows
// that it was opened (see MatrixStandInActivity).
package com.sobey.matrixnum.ui.activity;

public class ManuscriptActivity extends MatrixStandInActivity {
}
