/*
 * Holds one money movement record as eleven plain strings, filled once through the constructor and
 * read back through getters that return each field unchanged. Balances, amount and time stay as
 * text, so any parsing or arithmetic happens in the caller.
 */
package com.ObraTor.obrator_app.Models;

public class MoneyMove {
    public String id;
    public String time;

    public String type;
    public String mount;
    public String note;

    public String par;
    /**
     * Both balances are stored exactly as given, and nothing here checks that new_balance follows
     * from old_balance and mount.
     */
    public String old_balance;
    public String new_balance;
    public String satat;

    public String img;
    public String access;


    /**
     * The parameter order differs from the field order: note comes before mount, and satat comes
     * before type. Positional callers must follow this signature, not the field list, or values
     * land in the wrong fields without any error.
     */
    public MoneyMove(String id, String time, String note, String mount, String satat, String type, String par, String old_balance, String new_balance, String img, String access) {
        this.id = id;
        this.time = time;
        this.note=note;
        this.mount=mount;
        this.satat=satat;
        this.type = type;
        this.par = par;
        this.old_balance = old_balance;
        this.new_balance = new_balance;
        this.img=img;
        this.access=access;
    }

    public String getId() {
        return id;
    }

    /**
     * Every setter is private, so outside code changes a record only by writing the public fields
     * directly.
     */
    private void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    private void setTime(String time) {
        this.time = time;
    }

    public String gettype() {
        return type;
    }

    private void settaype(String type) {
        this.type = type;
    }

    public String getPar() {
        return par;
    }

    private void setPar(String par) {
        this.par = par;
    }

    public String getOldBalance() {
        return old_balance;
    }

    private void setOldBalance(String old_balance) {
        this.old_balance = old_balance;
    }

    public String getNewBalance() {
        return new_balance;
    }

    private void setNewBalance(String new_balance) {
        this.new_balance = new_balance;
    }


    public String getSatat() {
        return satat;
    }

    private void setSatat(String satat) {
        this.satat = satat;
    }

    public String getnote() {
        return note;
    }

    private void setNote(String note) {
        this.note = note;
    }

    public String getMount() {
        return mount;
    }

    private void setMount(String mount) {
        this.mount = mount;
    }

    public String getImg() {
        return img;
    }

    private void setImg(String img) {
        this.img = img;
    }

    public String getAccess() {
        return access;
    }

    private void setAccess(String access) {
        this.access = access;
    }
}
