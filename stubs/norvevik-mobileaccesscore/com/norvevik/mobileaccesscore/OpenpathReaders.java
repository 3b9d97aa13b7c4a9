// Stands in for the Openpath readers by the user's doors (a device stand-in): which of them are in the phone's Bluetooth
// range, fed by the core stand-in from its doors (a door in range has its readers in range), and how a reader answers
// the phone's requests.
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OpenpathReaders {
    /** What a scanning phone hears of the readers around it. */
    interface Radio {
        void onReadersChanged();
    }

    private static final Pattern UNLOCK = Pattern.compile("/(entries|readers)/(\\d+)/unlock");
    /** Readers in range and the entries (doors) each one opens. */
    private static final HashMap<Integer, List<Integer>> IN_RANGE = new HashMap<>();
    private static final ArrayList<Radio> RADIOS = new ArrayList<>();

    private OpenpathReaders() {
    }

    /** The readers now in range, each with its entries; readers not named have left range. */
    public static void setInRange(Map<Integer, List<Integer>> readers) {
        ArrayList<Radio> radios;
        synchronized (OpenpathReaders.class) {
            IN_RANGE.clear();
            IN_RANGE.putAll(readers);
            radios = new ArrayList<>(RADIOS);
        }
        for (Radio radio : radios) radio.onReadersChanged();
    }

    static synchronized ArrayList<Integer> inRange() {
        return new ArrayList<>(IN_RANGE.keySet());
    }

    static synchronized void listen(Radio radio) {
        if (!RADIOS.contains(radio)) RADIOS.add(radio);
    }

    static synchronized void stopListening(Radio radio) {
        RADIOS.remove(radio);
    }

    /**
     * The reader's answer, as an HTTP response in text: a token is taken (201); an unlock of an
     * entry the reader opens (or of the reader itself) succeeds (200), any other is refused (403).
     */
    static synchronized String answer(int readerId, String path) {
        List<Integer> entries = IN_RANGE.get(readerId);
        if (entries == null) return null;
        if (path.equals("/tokens/addOne")) return "HTTP/1.1 201 Created\r\n\r\n{}";
        Matcher m = UNLOCK.matcher(path);
        if (!m.matches()) return "HTTP/1.1 404 Not Found\r\n\r\n{\"intCode\":404}";
        int id = Integer.parseInt(m.group(2));
        boolean opens = m.group(1).equals("entries") ? entries.contains(id) : id == readerId;
        return opens ? "HTTP/1.1 200 OK\r\n\r\n{\"intCode\":0}" : "HTTP/1.1 403 Forbidden\r\n\r\n{\"intCode\":403}";
    }
}
