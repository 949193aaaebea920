/*
 * Runs screen navigation for the midlet through static state behind a lazily built singleton. The
 * private constructor creates the single GameCanvas with a splash screen and builds every font,
 * including those that several board and screen classes read from their own static fields. Icons
 * and screens are created on first use and shown on that canvas. showScreen pushes the screen
 * being left onto a history stack, goBack pops it, and showMenu clears it. Popups and lists go
 * through the canvas dialog. getInstance must run before the other statics, because they use
 * mainScreen and midlet. The icons must exist before showPopup, refreshIcons or createCell's
 * callers use them.
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.BitmapFont;
import com.fenvidex.ui.GameCanvas;
import com.fenvidex.ui.IconButton;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Layout;
import com.fenvidex.ui.Screen;
import com.fenvidex.ui.TextBox;
import com.fenvidex.multiplay.puzzle2.ArrowPuzzle;
import com.fenvidex.multiplay.puzzle2.HashiPuzzle;
import com.fenvidex.multiplay.puzzle2.Puzzle;
import com.fenvidex.multiplay.puzzle2.PuzzleStore;
import com.fenvidex.multiplay.puzzle2.SudokuPuzzle;
import com.fenvidex.multiplay.midlet.MultiplayMidlet;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ScreenManager {
    /**
     * Besides serving as the home icon, a null value here tells showMenu that createIcons has not
     * run yet.
     */
    private static IconButton iconHome = null;
    public static IconButton iconClose = null;
    public static IconButton iconHelp;
    public static IconButton iconLoad;
    public static IconButton iconSound;
    public static IconButton iconMusic;
    public static IconButton iconSelected;
    public static IconButton iconReset;
    public static IconButton iconMenu;
    public static IconButton iconExit;
    public static IconButton iconSave;
    public static IconButton iconRestart;
    private static TextBox yesButton;
    private static TextBox noButton;
    public static GameCanvas mainScreen = null;
    private static MIDlet midlet = null;
    /**
     * Holds the screens that were current when another screen was shown with history. Entries can
     * be null if nothing was current at that moment.
     */
    private static Stack history = new Stack();
    private static ScreenManager instance = null;
    /**
     * Holds the splash screen until showMenu detaches it and sets this to null.
     */
    private static SplashScreen currentScreen = null;
    private static MenuScreen languageScreen = null;
    private static MainMenu menuScreen = null;
    private static MessageScreen messageScreen = null;
    private static PuzzleScreen2 levelScreen = null;
    private static SudokuScreen sudokuScreen = null;
    private static KakuroScreen futoshikiScreen = null;
    private static SessionScreen kakuroScreen = null;
    private static BitmapFont fontDefault = null;
    public static BitmapFont fontTitle = null;
    public static BitmapFont fontSmall = null;
    public static BitmapFont fontLabel = null;
    private static BitmapFont fontHighlight = null;
    public static BitmapFont fontAccent = null;
    public static BitmapFont fontHint = null;
    public static BitmapFont fontBold = null;
    private static BitmapFont fontActive = null;
    private static BitmapFont fontInactive = null;
    /**
     * Screen width at which the font set switches.
     */
    private static int smallScreenLimit = 240;
    private static int cellWidth;
    private static int cellHeight;
    private static boolean debugMode = false;
    public static int contentWidth;
    public static int contentHeight;
    /**
     * Highlight and background colours passed to every cell built by createCell.
     */
    public static int colorBackground = 16410631;
    public static int colorHighlight = 16375552;
    private static StatusBar statusBar = null;
    /**
     * Set only by getLayoutBar; it stays 0 until that method has run once.
     */
    public static int rowHeight;

    /**
     * Builds the manager on first call only, then loads the miscellaneous puzzle data. After
     * resetInstance or exitGame, the next call builds a new manager with a new canvas.
     */
    public static ScreenManager getInstance(MIDlet midlet) {
        if (instance == null) {
            instance = new ScreenManager(midlet);
            PuzzleStore.loadMiscData();
        }

        return instance;
    }

    private ScreenManager(MIDlet inMidlet) {
        midlet = inMidlet;
        Image logo = ImageLoader.getImage("/logo.png");
        // The splash screen becomes both currentScreen and the canvas's first screen, and it is
        // put on the display straight away.
        mainScreen = GameCanvas.create(currentScreen = new SplashScreen(inMidlet, logo, 16777215, 2000, 2000), 100);
        Display.getDisplay(inMidlet).setCurrent(mainScreen);
        // the font set is chosen for a fixed target width of 240
        if (240 >= smallScreenLimit) {
            fontDefault = BitmapFont.createFont(0, 16777215);
            fontTitle = BitmapFont.createFont(0, MultiplayMidlet.store.highlightColor);
            fontSmall = BitmapFont.createFont(0);
            fontLabel = BitmapFont.createFont(0, 16777215);
            fontHint = BitmapFont.createFont(0, 16777215);
            fontBold = BitmapFont.createFont(3);
            // fontActive is the same object as fontTitle, not a copy, so active icon labels use
            // the title colour.
            fontActive = fontTitle;
            fontInactive = fontSmall;
            fontHighlight = BitmapFont.createFont(0, MultiplayMidlet.store.titleColor);
            fontAccent = BitmapFont.createFont(0, MultiplayMidlet.store.highlightColor);
            BitmapFont.createFont(0, 16777215);
            BitmapFont.createFont(4);
            BitmapFont.createFont(0, 414512);
            BitmapFont.createFont(0, 16777215);
            BitmapFont.createFont(0, 13157);
            BitmapFont.createFont(0, 16777215);
            BitmapFont.createFont(0, 16777215);
            BitmapFont.createFont(0);
            BitmapFont.createFont(0, 255);
            BitmapFont.createFont(0, 16729927);
            BitmapFont.createFont(0, 16777215);
            BitmapFont.createFont(0);
            BitmapFont.createFont(3);
            // The board and screen classes get their fonts only here, so they depend on this
            // constructor having run first.
            SudokuBoard.numberFont = BitmapFont.createFont(0);
            SudokuBoard.noteFont = BitmapFont.createFont(1);
            SudokuBoard.givenFont = BitmapFont.createFont(0, 6632192);
            PuzzleScreen.digitFont = BitmapFont.createFont(0);
            PuzzleScreen.noteFont = BitmapFont.createFont(3);
            PuzzleScreen3.digitFont = BitmapFont.createFont(0);
            PuzzleScreen3.noteFont = BitmapFont.createFont(1);
            PuzzleScreen3.textFont = BitmapFont.createFont(3);
        } else {
            fontDefault = BitmapFont.createFont(3, 16777215);
            fontTitle = BitmapFont.createFont(1, MultiplayMidlet.store.highlightColor);
            fontSmall = BitmapFont.createFont(3);
            fontLabel = BitmapFont.createFont(3, 16777215);
            fontHint = BitmapFont.createFont(3, 16777215);
            fontBold = BitmapFont.createFont(1);
            fontActive = fontLabel;
            fontInactive = fontSmall;
            fontHighlight = BitmapFont.createFont(3, MultiplayMidlet.store.titleColor);
            fontAccent = BitmapFont.createFont(3, MultiplayMidlet.store.highlightColor);
            BitmapFont.createFont(3, 16777215);
            BitmapFont.createFont(4);
            BitmapFont.createFont(3, 6632192);
            BitmapFont.createFont(3, 16777215);
            BitmapFont.createFont(3, 13157);
            BitmapFont.createFont(3, 16777215);
            BitmapFont.createFont(3, 16777215);
            BitmapFont.createFont(3);
            BitmapFont.createFont(3);
            BitmapFont.createFont(3, 255);
            BitmapFont.createFont(3, 16729927);
            BitmapFont.createFont(3, 16777215);
            BitmapFont.createFont(4);
            SudokuBoard.numberFont = BitmapFont.createFont(0);
            SudokuBoard.noteFont = BitmapFont.createFont(1);
            SudokuBoard.givenFont = BitmapFont.createFont(0, 6632192);
            PuzzleScreen.digitFont = BitmapFont.createFont(0);
            PuzzleScreen.noteFont = BitmapFont.createFont(1);
            PuzzleScreen3.digitFont = BitmapFont.createFont(0);
            PuzzleScreen3.noteFont = BitmapFont.createFont(1);
            PuzzleScreen3.textFont = BitmapFont.createFont(1);
        }

        if ("false".equals("true")) {
            debugMode = true;
        }

        if (debugMode) {
            mainScreen.getWidth();
            mainScreen.getHeight();
            new BackMenu(inMidlet);
        }

    }

    /**
     * Every icon shares one sprite sheet and the same position from the store. Each id is also the
     * string index used for both of its labels. Calling this again replaces every icon object, and
     * iconSelected is reset to the home icon.
     */
    private static void createIcons() {
        int x = MultiplayMidlet.store.iconX;
        int y = MultiplayMidlet.store.iconY;
        String path = "/optionsIcons.png";
        iconSelected = iconHome = new IconButton(8, LocalizedStrings.getString(8), LocalizedStrings.getString(8), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconClose = new IconButton(5, LocalizedStrings.getString(5), LocalizedStrings.getString(5), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconHelp = new IconButton(77, LocalizedStrings.getString(77), LocalizedStrings.getString(77), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconSound = new IconButton(75, LocalizedStrings.getString(75), LocalizedStrings.getString(75), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconMusic = new IconButton(76, LocalizedStrings.getString(76), LocalizedStrings.getString(76), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconReset = new IconButton(73, LocalizedStrings.getString(73), LocalizedStrings.getString(73), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconMenu = new IconButton(0, LocalizedStrings.getString(0), LocalizedStrings.getString(0), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconExit = new IconButton(4, LocalizedStrings.getString(4), LocalizedStrings.getString(4), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconRestart = new IconButton(9, LocalizedStrings.getString(9), LocalizedStrings.getString(9), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        // The yes and no buttons used by showPopup exist only after this method has run.
        yesButton = new TextBox(ImageLoader.getCachedImage("/shortbutton.png"), fontSmall, 50L, "Yes", LocalizedStrings.getString(6), LocalizedStrings.zeroIndex, LocalizedStrings.oneIndex);
        noButton = new TextBox(ImageLoader.getCachedImage("/shortbutton.png"), fontSmall, 50L, "No", LocalizedStrings.getString(7), LocalizedStrings.zeroIndex, LocalizedStrings.oneIndex);
        iconLoad = new IconButton(74, LocalizedStrings.getString(74), LocalizedStrings.getString(74), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
        iconSave = new IconButton(70, LocalizedStrings.getString(70), LocalizedStrings.getString(70), fontInactive, fontActive, x, y, path, 12, 12, 0, 1, 2);
    }

    /**
     * The instance form of showPopup, with the left button not preselected.
     */
    public final void showMessage(String message) {
        showPopup(message, false);
    }

    public static void showPopup(String message, boolean leftSelected) {
        // Opens a two-button dialog over the current screen, anchored 10 px above that screen's
        // bottomY.
        mainScreen.dialog.openPair(message, yesButton, noButton, GameCanvas.getCurrent(), GameCanvas.getCurrent().style.bottomY - 10, null, fontSmall, ImageLoader.getCachedImage("/popUpRobot.png"), 105, 3, ImageLoader.getCachedImage("/options.png"), 2, 43, leftSelected);
    }

    public static void showNotice(String message, boolean leftSelected) {
        // Opens a dialog with no button pair, then asks the runtime to collect garbage. On this
        // platform that call is only a request.
        mainScreen.dialog.open(message, GameCanvas.getCurrent(), GameCanvas.getCurrent().style.bottomY - 10, true, null, fontSmall, ImageLoader.getCachedImage("/popUpRobot.png"), 105, 3, null, 2, 43);
        Runtime.getRuntime().gc();
    }

    public static void resumeScreen() {
        // Once the menu has shown, currentScreen is null and the canvas's screen is resumed.
        Screen screen = currentScreen != null ? currentScreen : GameCanvas.getCurrent();
        screen.refreshLabels();
        mainScreen.show(screen);
    }

    /**
     * A language of -1 means none has been chosen yet. It is set to 0 before the icons are built,
     * so their labels come out in language 0, and the language screen opens without a history
     * entry. Both paths then set the soft-key labels from strings 1, 3 and 2.
     */
    public static void showStartScreen() {
        if (PuzzleStore.language == -1) {
            PuzzleStore.language = 0;
            createIcons();
            showLanguageScreen(-1, false);
        } else {
            createIcons();
            showMenu();
        }
        Screen.setLabels(LocalizedStrings.getString(1), LocalizedStrings.getString(3), LocalizedStrings.getString(2));
    }

    /**
     * The menu is built once at the canvas size. After it is shown, the splash is detached from
     * the canvas, the missing-data flag is cleared, and the history is emptied, so goBack from
     * here falls through to showMenu again.
     */
    public static void showMenu() {
        if (iconHome == null) {
            createIcons();
        }

        if (menuScreen == null) {
            menuScreen = new MainMenu(midlet, mainScreen.getWidth(), mainScreen.getHeight());
        }

        mainScreen.show(menuScreen);
        if (currentScreen != null) {
            currentScreen.setCanvas(null);
        }

        if (PuzzleStore.dataMissing) {
            PuzzleStore.dataMissing = false;
        }

        history.removeAllElements();
        currentScreen = null;
    }

    /**
     * With an empty history this shows the menu. A popped null entry is discarded and the display
     * is left unchanged.
     */
    public static void goBack() {
        if (history.empty()) {
            showMenu();
        } else {
            Object top;
            if ((top = history.pop()) != null) {
                Screen screen = (Screen) top;
                // Hides the dialog and resets and relabels the screen before showing it, so it
                // reappears in its initial state.
                mainScreen.dialog.setShown(false);
                screen.reset();
                screen.refreshLabels();
                mainScreen.show(screen);
            }

        }
    }

    /**
     * Pushes the screen being left, not the new one. A pending repaintNeeded flag is used up here:
     * when it is set, the dialog stays shown for this one transition, and otherwise the dialog is
     * hidden.
     */
    private static void showScreen(Screen screen, boolean addToHistory) {
        if (addToHistory) {
            history.push(GameCanvas.getCurrent());
        }

        if (mainScreen.dialog.repaintNeeded) {
            mainScreen.dialog.repaintNeeded = false;
        } else {
            mainScreen.dialog.setShown(false);
        }

        screen.refreshLabels();
        mainScreen.show(screen);
    }

    /**
     * Built once, with fixed geometry for a 240-pixel-wide screen. It also writes the static
     * Layout fields that PopupCanvas draws with: the right panel runs from 156 to 156 + 82 = 238,
     * leaving the same 2 px margin as leftX on the left.
     */
    public static Layout getLayoutBar() {
        if (statusBar == null) {
            int margin = 7;
            int barTop = 29;
            int barWidth = 226;
            int barHeight = 267;
            statusBar = new StatusBar(0, 15000804, margin, barTop, barWidth, barHeight);
            int paddingX = 2;
            int paddingY = 2;
            int maxTextWidth = 215;
            int boxHeight = 20;
            statusBar.setup(paddingX, paddingY, maxTextWidth, boxHeight, fontHighlight);
            rowHeight = 16;
            cellWidth = 32;
            cellHeight = 32;
            contentWidth = 112;
            contentHeight = 78;
            Layout.leftX = 2;
            Layout.rightX = 156;
            Layout.topY = 303;
            Layout.panelWidth = 82;
            Layout.buttonHeight = 17;
            statusBar.topY = MultiplayMidlet.store.iconY;
        }

        return statusBar;
    }

    /**
     * One MessageScreen is reused, with its text replaced on each call. Each call adds a history
     * entry.
     */
    public static void showMessageBox(String title, String extra, String foot) {
        if (messageScreen == null) {
            messageScreen = new MessageScreen(midlet, mainScreen.getWidth(), mainScreen.getHeight(), title, extra, foot);
        } else {
            messageScreen.updateMessage(title, extra, foot);
        }

        showScreen(messageScreen, true);
    }

    /**
     * Cells take their height from rowHeight, so getLayoutBar must have run first, or they are
     * built with height 0.
     */
    public static final IconButton createCell(int id, String label) {
        return new IconButton(id, label, label, GameCanvas.getCurrent().style.bottomY, fontSmall, fontLabel, colorHighlight, colorBackground, rowHeight, "/yellowRoundedCell.png", "/orangeRoundedCell.png");
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Saves the cached puzzles before resetting the store, then destroys the canvas and drops the
     * singleton before telling the platform the midlet is finished.
     */
    public static void exitGame() {
        PuzzleStore.getInstance().saveCachedPuzzles();
        PuzzleStore.reset();
        mainScreen.destroy();
        instance = null;
        midlet.notifyDestroyed();
    }

    /**
     * The level screen is built once, with the first level passed in; setPuzzleType still runs so
     * reuse shows the asked level.
     */
    public final void showLevel(int level) {
        if (levelScreen == null) {
            levelScreen = new PuzzleScreen2(midlet, mainScreen.getWidth(), mainScreen.getHeight(), level);
        }

        levelScreen.setPuzzleType(level);
        levelScreen.updateCard();
        showScreen(levelScreen, true);
    }

    /**
     * Builds a new screen for each puzzle. The field is cleared first, so the old screen is no
     * longer held by it while the new one is constructed. A puzzle of any other type shows nothing
     * and leaves the history untouched.
     */
    public final void showScreenFor(Puzzle puzzle) {
        if (puzzle instanceof ArrowPuzzle) {
            ArrowPuzzle futoshikiPuzzle = (ArrowPuzzle) puzzle;
            futoshikiScreen = null;
            futoshikiScreen = new KakuroScreen(midlet, mainScreen.getWidth(), mainScreen.getHeight(), futoshikiPuzzle, PuzzleStore.futoshikiPlays);
            showScreen(futoshikiScreen, true);
        } else if (puzzle instanceof HashiPuzzle) {
            HashiPuzzle kakuroPuzzle = (HashiPuzzle) puzzle;
            kakuroScreen = null;
            kakuroScreen = new SessionScreen(midlet, mainScreen.getWidth(), mainScreen.getHeight(), kakuroPuzzle, PuzzleStore.kakuroPlays);
            showScreen(kakuroScreen, true);
        } else if (puzzle instanceof SudokuPuzzle) {
            SudokuPuzzle sudokuPuzzle = (SudokuPuzzle) puzzle;
            sudokuScreen = null;
            sudokuScreen = new SudokuScreen(midlet, mainScreen.getWidth(), mainScreen.getHeight(), sudokuPuzzle, PuzzleStore.sudokuPlays);
            showScreen(sudokuScreen, true);
        }

    }

    public static void showList(Vector options) {
        // The list's height is the canvas height minus 34.
        mainScreen.dialog.openList(null, options, GameCanvas.getCurrent(), GameCanvas.getCurrent().style.bottomY - 10, mainScreen.getHeight() - 34, fontDefault, fontDefault, ImageLoader.getCachedImage("/popUpRobot.png"), 105, 3, null, 2, 43);
    }

    /**
     * Relabels everything after a language change. The cached puzzle and level screens are dropped
     * so they are rebuilt with new text, while the menu, message and language screens are kept.
     * Only iconHome is null-checked, so createIcons must already have run.
     */
    public static void refreshIcons() {
        levelScreen = null;
        sudokuScreen = null;
        futoshikiScreen = null;
        kakuroScreen = null;
        if (iconHome != null) {
            iconHome.setLabel(LocalizedStrings.getString(8));
        }

        iconSelected = iconHome;
        iconClose.setLabel(LocalizedStrings.getString(5));
        iconHelp.setLabel(LocalizedStrings.getString(77));
        iconSave.setLabel(LocalizedStrings.getString(70));
        iconLoad.setLabel(LocalizedStrings.getString(74));
        iconSound.setLabel(LocalizedStrings.getString(75));
        iconMusic.setLabel(LocalizedStrings.getString(76));
        iconReset.setLabel(LocalizedStrings.getString(73));
        iconMenu.setLabel(LocalizedStrings.getString(0));
        iconExit.setLabel(LocalizedStrings.getString(4));
        iconRestart.setLabel(LocalizedStrings.getString(9));
        yesButton.setText(LocalizedStrings.getString(6));
        noButton.setText(LocalizedStrings.getString(7));
        if (!history.empty()) {
            Enumeration enumeration = history.elements();

            // Each non-null screen in the history gets onShow, so screens reached through goBack
            // show the new language.
            while (enumeration.hasMoreElements()) {
                Object element;
                if ((element = enumeration.nextElement()) != null) {
                    Screen screen = (Screen) element;
                    screen.onShow();
                }
            }
        }

        Screen.setLabels(LocalizedStrings.getString(1), LocalizedStrings.getString(3), LocalizedStrings.getString(2));
    }

    /**
     * The language screen is built once, so the language argument only matters on the first call.
     */
    public static void showLanguageScreen(int language, boolean addHistory) {
        if (languageScreen == null) {
            languageScreen = new MenuScreen(language, mainScreen.getWidth(), mainScreen.getHeight());
        }

        showScreen(languageScreen, addHistory);
    }
}
