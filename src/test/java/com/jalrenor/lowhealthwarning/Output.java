package com.jalrenor.lowhealthwarning;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.main.Main;

/** What the game prints while an action runs: each sound played, each thing drawn. */
public final class Output {
    public static String of(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Runs commands as the stand-in game start reads them from standard input. */
    public static String run(String... commands) {
        return of(() -> {
            for (String command : commands) {
                Main.command(command);
            }
        });
    }
}
