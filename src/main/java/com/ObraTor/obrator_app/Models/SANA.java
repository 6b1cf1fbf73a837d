/*
 * Maps a fixed text key to a page address on one portal site by checking the key against each
 * known value in turn. Any key that matches none of them gets the site's not-found page. The
 * result is stored in a field before it is returned, so each call overwrites the previous answer.
 */
package com.ObraTor.obrator_app.Models;

public class SANA {

    /**
     * Keeps the address from the most recent call until the next call replaces it.
     */
    private String url;

    /**
     * Calls key.equals on the key itself, so a null key throws NullPointerException. Matching is
     * exact and case-sensitive, so "FAQ" gets the not-found page rather than the faq page.
     */
    public String toSANA(String key){

        if(key.equals("faq")){
            url="https://www.topup-portal.example/faq";
        }
        else if(key.equals("support")){
            url="https://www.topup-portal.example/client/support";
        }
        else if(key.equals("statistics")){
            url="https://www.topup-portal.example/client/statistics";
        }
        else if(key.equals("account")){
            url="https://www.topup-portal.example/client/settings";
        }
        else if(key.equals("ref")){
            url="https://www.topup-portal.example/client/Referrals";
        }
        else if(key.equals("home")){
            url="https://www.topup-portal.example/client";
        }

        else if(key.equals("paymount_up_move_money")){
            url="https://www.topup-portal.example/client/paymount";
        }
        else if(key.equals("paymount_up_up")){
            url="https://www.topup-portal.example/client/deposit";
        }

        else if(key.equals("hist_all")){
            url="https://www.topup-portal.example/client/history";
        }
        else if(key.equals("hist_cp")){
            url="https://www.topup-portal.example/client/Recharge-Phone/history";
        }
        else if(key.equals("hist_cfci")){
            url="https://www.topup-portal.example/client/Recharge-carte/history";
        }
        else if(key.equals("hist_g")){
            url="https://www.topup-portal.example/client/games/history";
        }
        else if(key.equals("hist_sim")){
            url="https://www.topup-portal.example/client/act_sim/history";
        }
        else if(key.equals("hist_tv")){
            url="https://www.topup-portal.example/client/TV/history";
        }
        else if(key.equals("paymount_up_reward")){
            url="https://www.topup-portal.example/client/TransBonus";
        }
        else if(key.equals("paymount_up_transfeur")){
            url="https://www.topup-portal.example/client/transfer";
        }
        else if(key.equals("btnServiceChargPG")){
            url="https://www.topup-portal.example/client/category/gros";
        }
        else if(key.equals("btnServiceChargP")){
            url="https://www.topup-portal.example/client/category/Recharge-Phone";
        }
        else if(key.equals("btnServiceCardP")){
            url="https://www.topup-portal.example/client/category/Carte-Phone";
        }
        else if(key.equals("btnServiceCardI")){
            url="https://www.topup-portal.example/client/category/Carte-internet";
        }
        else if(key.equals("btnServiceCardG")){
            url="https://www.topup-portal.example/client/category/cards_games";
        }
        else if(key.equals("btnServiceChargeG")){
            url="https://www.topup-portal.example/client/category/games";
        }
        else if(key.equals("btnServiceSim")){
            url="https://www.topup-portal.example/client/category/act_sim";
        }
        else if(key.equals("btnServiceTv")){
            url="https://www.topup-portal.example/client/category/TV-channels";
        }
        else if(key.equals("btnp_contacts")){
            url="https://www.topup-portal.example/client/contacts";
        }
        else if(key.equals("btnint_contacts")){
            url="https://www.topup-portal.example/client/int_contacts";
        }
        else if(key.equals("btng_contacts")){
            url="https://www.topup-portal.example/client";
        }
        else {
            url="https://www.topup-portal.example/404";
        }

        return url;
    }
}
