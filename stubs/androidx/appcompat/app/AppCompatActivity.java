// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity on the framework's
// Activity (getSupportFragmentManager() hands on to the framework's FragmentManager).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
