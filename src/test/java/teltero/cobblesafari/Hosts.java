package teltero.cobblesafari;

import java.util.List;

import standin.Host;

/** Test helper: what a host's client was sent. */
public final class Hosts {
    private Hosts() {
    }

    /** The payloads of the type the client got, oldest first. */
    public static <T> List<T> received(Host host, Class<T> type) {
        return host.client.received.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
