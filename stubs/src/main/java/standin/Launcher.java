// The stand-in host's launcher: plays single player with the mod. Lines read from standard input
// are what the player types in chat ("/warpride status" runs a command); what the player got at
// login, feedback and chat are printed, and so is the client's screen each time it changes
// ("[screen] TpAcceptScreen"). The server ticks 20 times a second until the input ends.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Launcher {
    private static final String END = "\u0000end";

    private Launcher() {
    }

    public static void main(String[] args) throws InterruptedException {
        run(System.in, System.out);
        System.exit(0);
    }

    public static void run(InputStream in, PrintStream out) throws InterruptedException {
        Host host = Host.start();
        out.println("Joined " + host.overworld().method_27983().method_29177() + " as " + host.player.method_7334().getName()
                + ". Type chat, or commands starting with /. End the input to quit.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // The input closed: the game ends.
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        int shown = 0;
        net.minecraft.class_437 screen = null;
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) {
                if (line.equals(END)) {
                    break;
                }
                if (line.startsWith("/")) {
                    host.command(line);
                } else if (!line.isBlank()) {
                    host.player.messages.add("<" + host.player.method_7334().getName() + "> " + line);
                }
            }
            host.tick();
            shown = print(host, out, shown);
            if (host.client.field_1755 != screen) {
                screen = host.client.field_1755;
                out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            }
        }
        host.stop();
        print(host, out, shown);
        out.println("Server stopped.");
    }

    private static int print(Host host, PrintStream out, int shown) {
        while (shown < host.player.messages.size()) {
            out.println(host.player.messages.get(shown++));
        }
        return shown;
    }
}
