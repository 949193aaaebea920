/*
 * Holds the fields every stored puzzle shares and turns them into one flat record and back.
 * packRMS writes the id, display and play-state fields, then passes the same stream to the
 * subclass's writeHeader and writeCells; unpackRMS reads them in the same order, then calls
 * readHeader, with rotation and flip included, and readCells. The record has no tags, so the read
 * order must match the write order field for field. describeHint turns solved and wrong counts
 * into a localized message.
 */
package com.fenvidex.multiplay.puzzle2;

import com.fenvidex.multiplay.puzzle.LocalizedStrings;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Puzzle {
    // puzzle state
    public static final int STATE_CLEARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_COMPLETED = 4;

    // Puzzle types
    public static final int TYPE_SUDOKU = 1;
    public static final int TYPE_KAKURO = 5;
    
    
    public int puzzleId;
    public int type;
    public String name;
    public String category;
    public String description;
    public String startText = "";
    /**
     * Only unpackRMS sets endText; while it stays empty, getEndText builds its text from
     * describeProgress instead.
     */
    private String endText = "";
    public int plays = 0;
    public int rotations = 0;
    public int flip = 0;
    public int playState = 0;
    public long createdTime;
    
    /**
     * keepTime is only read by unpackRMS, written by packRMS and printed by toString.
     */
    private long keepTime;          

    public String toString() {
        String s = "";
        s += " id = " + this.puzzleId;
        s += " name = " + this.name;
        s += " type = " + this.type;
        s += " category = " + this.category;
        s += " desc = " + this.description;
        s += " playState = " + this.playState;
        s += " createdTime = " + this.createdTime;
        s += " keepTime = " + this.keepTime;
        s += " startText = " + this.startText;
        s += " endText = " + this.endText;
        s += " plays = " + this.plays;
        
        return s;
    }
    
    public final void unpackRMS(final byte[] data) {
        DataInputStream dis = null;
        try {
                ByteArrayInputStream bios = new ByteArrayInputStream(data);
            dis = new DataInputStream(bios);

            // puzzle id and display data
            this.puzzleId = dis.readInt();
            this.name = dis.readUTF();

            // This overwrites the type the subclass constructor set, but the caller must already
            // have chosen the right subclass, since readHeader and readCells are its own.
            this.type = dis.readInt();
            this.category = dis.readUTF();
            this.description = dis.readUTF();

            // the game state data and private data
            this.playState = dis.readInt();
            this.createdTime = dis.readLong();
            this.keepTime = dis.readLong();
            this.startText = dis.readUTF();
            this.endText = dis.readUTF();
            this.plays = dis.readInt();
            
            // True because writeHeader in each subclass always writes rotations and flip, which
            // readHeader then reapplies to its grids.
            this.readHeader(dis, true);
            // Runs after readHeader because it fills grids that readHeader allocates.
            this.readCells(dis);

        } catch (Exception e) {                     
        } finally {
            try {
                if ( dis != null ) {
                    dis.close();
                }
            } catch (IOException ex) {
            }            
        }
    }

    /**
     * Returns null if any write throws; the stream is closed in the finally block either way.
     */
    public final byte[] packRMS() {
        byte[] messageData = null;
        DataOutputStream dos = null;
        try {
        	ByteArrayOutputStream bios = new ByteArrayOutputStream();
            dos = new DataOutputStream(bios);
            dos.writeInt(this.puzzleId);
            dos.writeUTF(this.name);
            dos.writeInt(this.type);
            dos.writeUTF(this.category);
            dos.writeUTF(this.description);

            dos.writeInt(this.playState);
            dos.writeLong(this.createdTime);
            dos.writeLong(this.keepTime);
            dos.writeUTF(this.startText);
            dos.writeUTF(this.endText);
            dos.writeInt(this.plays);

            this.writeHeader(dos);
            this.writeCells(dos);
            
            messageData = bios.toByteArray();

        } catch (Exception e) {                     
            return null;

        } finally {
            try {
                if ( dos != null ) {
                    dos.close();
                }
            } catch (IOException ex) {
            }            
        }
        
        return messageData;
    }

	protected abstract void readHeader(DataInputStream is, boolean includeRotFlip) throws IOException;
	protected abstract void writeHeader(DataOutputStream os) throws IOException;
	protected abstract void readCells(final DataInputStream is) throws IOException;
	protected abstract void writeCells(final DataOutputStream os) throws IOException;
	protected abstract String describeProgress();

    /**
     * Describe a hint about the game.
     *
     * @param total number of cells to solve
     * @param solved number of correctly solved cells
     * @param wrong number of wrong entries
     * 
     * @return Hint
     */
    public final String describeHint(int total, int solved, int wrong) {
        String s = null;
        // solved == 0 is tested first, which also keeps the later total / solved from dividing by
        // zero.
        if (solved == 0) {
            // nothing solved
            s = LocalizedStrings.getString(56);
        } else if (solved == total - 1) {
            // all but one solved
            s = LocalizedStrings.getString(58);
        } else if (solved == 1) {
            // Checked after the all-but-one case, so with total 2 and solved 1 that message is
            // used instead of this one.
            s = LocalizedStrings.getString(57);
        } else if (total / solved < 2) {
            // more than half the clues are solved!
            s = LocalizedStrings.getString(62)
              + " " + Integer.toString(solved) + " " + LocalizedStrings.getString(63) + " " + Integer.toString(total - solved) + " " + LocalizedStrings.getString(64);
        } else {
            // Integer division above: total 10 with solved 6 gives 1 and takes the more-than-half
            // message, while solved 5 gives 2 and lands here.
            s = LocalizedStrings.getString(59) + " " + Integer.toString(solved) + " " + LocalizedStrings.getString(60) + " " + Integer.toString(total - solved) + " " + LocalizedStrings.getString(61);
        }
        s += " ";
        // The wrong-entry part is added only while the puzzle is not completed; the space added
        // just above stays either way.
        if (this.playState != STATE_COMPLETED) {
            if (wrong == 0) {
                s += LocalizedStrings.getString(65);
            } else if (wrong == 1) {
                s += LocalizedStrings.getString(66);
            } else {
                s += wrong + " " + LocalizedStrings.getString(67);
            }
        }
        return s;
    }
        
    /**
     * describeProgress can change playState and, in the subclasses here, raise a solved counter in
     * PuzzleStore, so calling this with no end text has those effects too.
     */
    public final String getEndText() {
        if (this.endText == null || this.endText.length() == 0) {
            return this.describeProgress();
        } else {
            return this.endText;
        }
    }

}
