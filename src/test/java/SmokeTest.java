import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void appName() { assertEquals("Fleet", RuntimeEnvironment.getApplication().getString(com.ixlevio.R.string.app_name)); }
}
