// Stand-in for library code merged into the app: AndroidX appcompat's AppCompatActivity (merged under this name); only the members the merged code uses.
package e;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base class.
 */
public class j_2 extends AppCompatActivity {
}
