// Device stand-in: the start command. It launches FruitWorld on the Phone as Android does and, as the
// touchscreen, plays the lines of the file named by -Dinput: tap X Y, swipe X1 Y1 X2 Y2, back
// [SECONDS], wait SECONDS (pixels of the 800x480 display). Without a file it runs a few seconds.
package phone;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        String input = System.getProperty("input", "");
        List<String> lines = input.isEmpty() ? Collections.singletonList("wait 5")
                : Files.readAllLines(Paths.get(input));
        Phone phone = new Phone();
        phone.seconds(1);
        for (String line : lines) {
            String[] w = line.trim().split("\\s+");
            float[] n = new float[w.length];
            for (int i = 1; i < w.length; i++)
                n[i] = Float.parseFloat(w[i]);
            System.out.println("> " + line.trim());
            switch (w[0]) {
            case "tap": phone.tap(n[1], n[2]); break;
            case "swipe": phone.swipe(n[1], n[2], n[3], n[4]); break;
            case "back": phone.back(w.length > 1 ? n[1] : 0); break;
            case "wait": phone.seconds(n[1]); break;
            default: break;
            }
        }
        phone.close();
    }
}
