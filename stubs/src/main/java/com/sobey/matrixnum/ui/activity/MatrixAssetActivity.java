// Stand-in for the matrix-number module's page for users without a matrix account (outside code
// that can't be had): shows that it was opened (see MatrixStandInActivity).
package com.sobey.matrixnum.ui.activity;

public class MatrixAssetActivity extends MatrixStandInActivity {
}
