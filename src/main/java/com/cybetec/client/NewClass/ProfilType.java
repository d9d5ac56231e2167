/*
 * Works out the current user's permissions and the label for a profile kind. getProfilType maps a
 * Profil to a string resource. The permission checks share getAuths, which reads the auth codes of
 * Cfg.getUser() afresh on every call and keeps only entries for app 0 or for the current app. The
 * checks run in a fixed order. In those that test it, BANNED is checked first and denies.
 * MAIN_ADMIN then grants, OWNER or MANAGER grant next where allowed, and last a narrow code grants
 * only its own action.
 */
package com.cybetec.client.NewClass;

import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.R;

import java.util.ArrayList;
import java.util.List;

public class ProfilType
{

    public static final int APP = 2;
    public static final int USER = 1;
    public static final int PUBLISHER = 3;
    public static final int BANNED = 50;
    public static final int MANAGER = 52;
    public static final int OWNER = 51;
    public static final int SEND_AUTO_POST = 555;
    public static final int DELETE_POST = 333;
    public static final int EDIT_POST_CATEGORY = 332;
    public static final int MAIN_ADMIN = 666;
    public static final int MAIN_AD_ADMIN = 665;


    /**
     * Tests app, then user, then publisher, and returns the matching string resource. It returns 0
     * when none applies, so callers must treat 0 as no label.
     */
    public static int getProfilType(Profil data)
    {
        if (data.isApp())
        {
            return R.string.app;
        }
        if (data.isUser())
        {
            return R.string.member;
        }
        if (data.isPublisher())
        {
            return R.string.publisher;
        }
        return 0;
    }

    /**
     * Compares a raw type code with APP. isUser and isPublisher below do the same with USER and
     * PUBLISHER.
     */
    public static Boolean isApp(int type)
    {
        if (type == APP)
            return true;
        else
            return false;
    }

    public static Boolean isUser(int type)
    {
        if (type == USER)
            return true;
        else
            return false;
    }

    public static Boolean isPublisher(int type)
    {
        if (type == PUBLISHER)
            return true;
        else
            return false;
    }


    /**
     * Collects the auth codes that apply to the logged-in user here. With no user or a null auth
     * list the result is empty, so every check that uses it answers false.
     */
    private static List<Integer> getAuths()
    {
        List<Integer> auths = new ArrayList<>();
        if (Cfg.getUser() != null)
        {
            if (Cfg.getUser().getUserAppAuths() != null)
                for (int app_index = 0; app_index < Cfg.getUser().getUserAppAuths().size(); app_index++)
                {
                    // App id 0 applies to every app. Otherwise both ids are compared as strings;
                    // e.g. with AppCfg.getAppId() 7, entries for apps 0 and 7 are kept and one for
                    // app 9 is skipped.
                    if (String.valueOf(Cfg.getUser().getUserAppAuths().get(app_index).getAppId()).equals("0"))
                    {
                        auths.add(Cfg.getUser().getUserAppAuths().get(app_index).getAuth());
                    } else if (String.valueOf(AppCfg.getAppId()).equals(String.valueOf(Cfg.getUser().getUserAppAuths().get(app_index).getAppId())))
                    {
                        auths.add(Cfg.getUser().getUserAppAuths().get(app_index).getAuth());
                    }
                }
        }
        return auths;
    }


    /**
     * Answers from OWNER or MANAGER alone and does not look for BANNED, unlike the permission
     * checks below.
     */
    public static Boolean isAdmin()
    {
        List<Integer> auths = getAuths();

        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == OWNER)
            {
                return true;
            }

            if (auths.get(i) == MANAGER)
            {
                return true;
            }


        }
        return false;
    }

    /**
     * Works on a list the caller passes in rather than on getAuths(). BANNED wins first, then
     * MAIN_ADMIN or MAIN_AD_ADMIN grant.
     */
    public static Boolean adControl(List<Integer> auths)
    {

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }

        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == MAIN_AD_ADMIN)
            {
                return true;
            }
        }
        return false;
    }

    public static Boolean isMainAdmin()
    {
        List<Integer> auths = getAuths();
        return isMainAdmin(auths);
    }

    /**
     * Only the SEND_AUTO_POST code grants this; MAIN_ADMIN, OWNER and MANAGER do not, and BANNED
     * overrides it.
     */
    public static Boolean isSendAutoPost()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == SEND_AUTO_POST)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Grants to MAIN_ADMIN, OWNER or MANAGER unless BANNED is also in the list; isAddCategory
     * follows the same rule.
     */
    public static Boolean isRemoveUser()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }

        if (isAdmin(auths))
        {
            return true;
        }


        return false;
    }

    /**
     * Uses the same tiers as isRemoveUser plus the DELETE_POST code. For example, [333] grants,
     * while [333, 50] denies because BANNED is checked first.
     */
    public static Boolean isDeletePost()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }

        if (isAdmin(auths))
        {
            return true;
        }

        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == DELETE_POST)
            {
                return true;
            }
        }


        return false;
    }

    public static Boolean isAddCategory()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }

        if (isAdmin(auths))
        {
            return true;
        }
        return false;
    }

    /**
     * Works like isDeletePost, with EDIT_POST_CATEGORY as the extra code that grants on its own.
     */
    public static Boolean isEditPostCategory()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }

        if (isAdmin(auths))
        {
            return true;
        }

        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == EDIT_POST_CATEGORY)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only MAIN_ADMIN grants this; OWNER and MANAGER are not enough.
     */
    public static Boolean isRemoveUserAll()
    {
        List<Integer> auths = getAuths();

        if (isBanned(auths))
        {
            return false;
        }

        if (isMainAdmin(auths))
        {
            return true;
        }
        return false;
    }

    /**
     * Scans the whole list and is true when any entry equals BANNED, wherever it sits. The checks
     * call it first, so a ban outranks every grant in the same list.
     */
    private static Boolean isBanned(List<Integer> auths)
    {
        Boolean is_banned = false;
        for (int i = 0; i < auths.size(); i++)
        {

            if (auths.get(i) == BANNED)
            {
                is_banned = true;
            }
        }
        return is_banned;
    }

    private static Boolean isMainAdmin(List<Integer> auths)
    {
        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == MAIN_ADMIN)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as the public isAdmin(), but on a list the caller has already fetched, so one
     * check reads the user's auths only once.
     */
    private static Boolean isAdmin(List<Integer> auths)
    {
        for (int i = 0; i < auths.size(); i++)
        {
            if (auths.get(i) == MANAGER)
            {
                return true;
            }

            if (auths.get(i) == OWNER)
            {
                return true;
            }
        }
        return false;
    }

}
