/*
 * The console's session inside Robolectric's sandbox: reads commands from standard input and
 * drives the Phone (see README for the commands).
 */
package stubs.console;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {
    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "screen":
                        System.out.print(phone.screen());
                        break;
                    case "tap":
                        phone.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "scroll":
                        phone.scroll(words[1]);
                        break;
                    case "enter":
                        phone.enter(words[1]);
                        break;
                    case "camera":
                        Phone.camera(words[1].equals("off") ? null : new File(words[1]));
                        break;
                    case "pick":
                        phone.pick(new File(words[1]));
                        break;
                    case "push":
                        phone.push(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "link":
                        phone.link(words[1]);
                        break;
                    case "js":
                        String[] call = line.trim().split("\\s+");
                        System.out.println("js: " + phone.js(call[1], Arrays.copyOfRange(call, 2, call.length)));
                        break;
                    case "download":
                        phone.download(words[1], words[2]);
                        break;
                    case "allow":
                    case "deny":
                        phone.answerPermission(words[0].equals("allow"));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitSeconds(Double.parseDouble(words[1]));
                        break;
                    case "shot":
                        phone.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    case "quit":
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("commands: screen, tap <id or text>, type <id> <text>, scroll <list id>, enter <id>, "
                                + "camera <image file>|off, pick <image file>, push open|message <text>, link <url>, "
                                + "js <method> [args...], download <url> <mimetype>, allow, deny, back, wait <seconds>, "
                                + "shot <file.png>, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }
}
