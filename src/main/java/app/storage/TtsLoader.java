package app.storage;

import app.crossword.Board;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the built-in puzzles of edition 1 from tts.txt beside this class on the class path. Line n
 * is puzzle id n: "ROWS,COLS|H:X,Y,ANSWER,CLUE|V:X,Y,ANSWER,CLUE|...", the entry format
 * TtsDatabase.loadPuzzle parses.
 */
public class TtsLoader {

    public TtsLoader() {
    }

    /**
     * Returns the board of puzzle id (1 to 112); throws IllegalArgumentException for an id with
     * no line in the file.
     */
    public Board load(int id) {
        String line = readLine(id);
        String[] parts = line.split("\\|");
        String[] size = parts[0].split(",");
        Board board = new Board(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));

        for (int i = 1; i < parts.length; i++) {
            // "DIR:X,Y,ANSWER,CLUE"; the clue is everything after the third comma.
            String entry = parts[i].trim();
            int colonIndex = entry.indexOf(":");
            String direction = entry.substring(0, colonIndex).trim();
            String[] fields = entry.substring(colonIndex + 1).split(",", 4);
            int X = Integer.parseInt(fields[0].trim());
            int Y = Integer.parseInt(fields[1].trim());
            String answer = fields[2].trim();
            String clues = fields[3].trim();

            // Added as TtsDatabase adds them: "H" is across, anything else down.
            if (direction.equalsIgnoreCase("H")) {
                board.addAcross(X, Y, answer, clues);
            } else {
                board.addDown(X, Y, answer, clues);
            }
        }
        return board;
    }

    private String readLine(int id) {
        InputStream in = TtsLoader.class.getResourceAsStream("tts.txt");
        if (in == null) {
            throw new IllegalStateException("tts.txt is missing from the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                n++;
                if (n == id) {
                    return line;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read tts.txt", e);
        }
        throw new IllegalArgumentException("no puzzle " + id);
    }
}
