/*
 * Parcelable value object that carries one riddle between activities: its type code, the side to
 * move, comma-separated piece lists for each color, the move list and the text for each move. Two
 * methods turn the type code into display text by indexing string arrays looked up by name. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order, or the
 * fields are restored shifted.
 */
package com.obrinor.chessm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class RiddleData implements Parcelable
{
    private String level;
    private String typeRiddle;
    /**
     * True only when setFirstMoves received "W"; Rebus compares piece colors with this value to
     * tell the side to move.
     */
    private boolean firstMoves;
    private String rankingWhite;
    private String rankingBlack;
    private int riddleId;
    private String packId;
    private String movement;
    private String descriptionGame;
    private String movementInfo;


    public RiddleData() {

    }

    /**
     * Leaves level, movement, descriptionGame and movementInfo null until their setters run.
     */
    RiddleData(String typeRiddle, boolean firstMoves,String rankingWhite,String rankingBlack,int riddleId,String packId)
    {
        this.typeRiddle=typeRiddle;
        this.firstMoves=firstMoves;
        this.rankingWhite=rankingWhite;
        this.rankingBlack=rankingBlack;
        this.riddleId=riddleId;
        this.packId=packId;
    }

    /**
     * The order is level, typeRiddle, the byte flag, rankingWhite, rankingBlack, movement,
     * riddleId, packId, descriptionGame, movementInfo, the same as in writeToParcel.
     */
    protected RiddleData(Parcel in) {
        level = in.readString();
        typeRiddle = in.readString();
        firstMoves = in.readByte() != 0;
        rankingWhite = in.readString();
        rankingBlack = in.readString();
        movement = in.readString();
        riddleId = in.readInt();
        packId = in.readString();
        descriptionGame = in.readString();
        movementInfo =in.readString();
    }

    public static final Creator<RiddleData> CREATOR = new Creator<RiddleData>()
    {
        @Override
        public RiddleData createFromParcel(Parcel in)
        {
            return new RiddleData(in);
        }

        @Override
        public RiddleData[] newArray(int size)
        {
            return new RiddleData[size];
        }
    };

    public void setLevel(String level)
    {
        this.level=level;
    }

    public String getLevel()
    {
        return level;
    }

    public void setTypeRiddle(String typeRiddle)
    {
        this.typeRiddle=typeRiddle;
    }

    public String getNameRiddle(Context context)
    {
        // The "type_riddle" array is found by name in this package; each known type code picks a
        // fixed index in it.
        int id = context.getResources().getIdentifier("type_riddle", "array", "com.obrinor.chessm");
        String[] type_riddle = context.getResources().getStringArray(id);


        String nameRiddle = "";
        // A null typeRiddle makes this switch throw a NullPointerException; an unknown code
        // returns the empty string.
        switch (typeRiddle)
        {
            case "1-1":
                nameRiddle=type_riddle[0];
                break;
            case "1-2":
                nameRiddle=type_riddle[1];
                break;
            case "3":
                nameRiddle=type_riddle[2];
                break;
            case "2-R":
                nameRiddle=type_riddle[3];
                break;
            case "2-N":
                nameRiddle=type_riddle[4];
                break;
            case "2-Q":
                nameRiddle=type_riddle[5];
                break;
            case "2-B":
                nameRiddle=type_riddle[6];
                break;
        }
        return nameRiddle;
    }

    public String getIdTypeRiddle()
    {
        return typeRiddle;
    }

    public void setFirstMoves(String firstMoves)
    {
        // Any string other than "W" gives false; a null argument throws on equals.
        if(firstMoves.equals("W"))
        {
            this.firstMoves=true;
        } else
        {
            this.firstMoves=false;
        }
    }

    public boolean getFirstMoves()
    {
        return firstMoves;
    }

    public void setRiddleId(int riddleId)
    {
        this.riddleId=riddleId;
    }

    public int getRiddleId()
    {
        return riddleId;
    }

    public void setPackId(String packId)
    {
        this.packId=packId;
    }

    public String getPackId()
    {
        return packId;
    }

    public void setRankingWhite(String rankingWhite)
    {
        this.rankingWhite=rankingWhite;
    }

    public String[] getRankingWhite()
    {
        // Split at commas on each call, so "x,y" gives two entries; a null field throws.
        return rankingWhite.split(",");
    }

    public void setRankingBlack(String rankingBlack)
    {
        this.rankingBlack=rankingBlack;
    }

    public String[] getRankingBlack()
    {
        return rankingBlack.split(",");
    }

    public void setMovement(String movement)
    {
        this.movement=movement;
    }

    public String getMovement()
    {
        return movement;
    }

    public void setDescriptionGame(String typeRiddle, Context context)
    {
        int id = context.getResources().getIdentifier("description_game", "array", "com.obrinor.chessm");
        String[] descriptions = context.getResources().getStringArray(id);
        // Only the part before the first dash matters: "2-R" selects descriptions[1] and "3"
        // selects descriptions[2]. Any other prefix leaves descriptionGame unchanged.
        String[] type = typeRiddle.split("-");
        switch (type[0])
        {
            case "1":
                descriptionGame=descriptions[0];
                break;
            case "2":
                descriptionGame=descriptions[1];
                break;
            case "3":
                descriptionGame=descriptions[2];
                break;
        }
    }

    public String getDescriptionGame()
    {
        return descriptionGame;
    }

    /**
     * Builds one entry per comma-separated movement item from the space-separated info tokens,
     * with each token covering a pair of moves. For four moves and info "a b": i=0 takes a, i=1
     * repeats a, i=2 advances to b, i=3 repeats b.
     */
    public String[] getMovementInfo()
    {
        String[] tmp = this.movementInfo.split(" ");
        String[] move = new String[this.movement.split(",").length];
        int iterator = 0;
        for(int i = 0;i<move.length;i++)
        {
            if(i == 0)
            {
                move[i] = tmp[iterator];
                 ++iterator;
            }
            else if(((i+1)%2)==0)
            {
                move[i] = tmp[iterator-1];
            }
            else if(((i+1)%2)!=0 && i != 0)
            {
                ++iterator;
                 if(iterator < this.movement.length()) {
                    move[i] = tmp[iterator-1];
                }
            }
        }
        return move;
    }

    public String getMovementInfo(int step)
    {
        String[] infoArray = this.getMovementInfo();
        // A step past the end returns the empty string instead of throwing; the whole array is
        // rebuilt on each call.
        return (step < infoArray.length)?(infoArray[step]):"";
    }

    public void setMovementInfo(String movementInfo)
    {
        this.movementInfo=movementInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Same field order as the Parcel constructor; the boolean is written as one byte, 1 or 0.
        dest.writeString(level);
        dest.writeString(typeRiddle);
        dest.writeByte((byte) (firstMoves ? 1 : 0));
        dest.writeString(rankingWhite);
        dest.writeString(rankingBlack);
        dest.writeString(movement);
        dest.writeInt(riddleId);
        dest.writeString(packId);
        dest.writeString(descriptionGame);
        dest.writeString(movementInfo);
    }

}
