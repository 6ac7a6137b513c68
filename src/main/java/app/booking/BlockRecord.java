/*
 * Holds key/value entries in one string, each written by append as character 1, key, character 2,
 * value, character 3. findValue reads a value back and also leaves it in value, and loadBlocks
 * splits one value on character 7 for 1-based getBlock reads.
 */
package app.booking;

import android.util.Log;

public class BlockRecord {
    public String[] blocks;
    public int blockCount;
    public String data;
    public String name;
    public String value;
    public String extra;

    public BlockRecord(String recordData) {
        if (recordData.compareTo("") != 0) {
            name = "";
            extra = "";
            data = recordData;
            // Expects one entry in append's layout starting at index 0: for character 1, "car",
            // character 2, "blue", character 3, p is 4, name is "car" and value is substring(5,
            // 9), "blue".
            int p = data.indexOf(2);
            name = data.substring(1, p);
            p = data.indexOf(3, p);
            value = data.substring(name.length() + 2, p);
        } else {
            data = "";
            name = "";
            value = "";
            extra = "";
        }

    }
    public BlockRecord(){
        data="";
        name="";
        value="";
        extra="";
    }
    public int loadBlocks(String s){
        blockCount=0;
        String b=findValue(s);
        if(b.contentEquals("")==false) {
            blocks = b.split(Character.toString((char) 7));
            // The count is one more than the pieces, so getBlock's valid indexes run from 1 to
            // blockCount-1. An empty value leaves blocks as any earlier call set it.
            blockCount=blocks.length+1;
        }
        return blockCount;
    }
    public String getBlock(int i){
        String s;
        try{
            s=blocks[i-1];
        } catch(Exception ex){
            s="";
            Log.e("Easybook", "BLOCK=**FAIL**");
        }
        return s;
    }
    public void append(String key, String val) {
        data += ((char) 1) + key + ((char) 2) + val + ((char) 3);
    }
    public String findValue(String seek) {
        // The markers on both sides make the key match exact, and indexOf finds the first of any
        // duplicate keys.
        String s = ((char) 1) + seek + ((char) 2);
        String ret;
        int p = data.indexOf(s), sfs, sft;
        if (p == -1) {              //No item by that name so return blank
            value = "";
            return "";
        }
        sfs = data.indexOf(2, p);   //Data field seperator
        sft = data.indexOf(3, p);
        try {

            ret = data.substring(sfs + 1, sft);
            value = ret;

        } catch (Exception ex) {
            ret = "";   //Bad data so return nothing
            value = "";
            Log.e("Easybook","EX ******** SEEKING DATA ********");
        }
        return ret;
    }
}
