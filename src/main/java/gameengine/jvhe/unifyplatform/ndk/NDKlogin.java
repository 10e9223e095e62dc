/*
 * Detects the first login of each day by comparing the date captured at construction with one
 * saved under the "1945_login" record of the inherited file. checkDailyLogin returns true and
 * overwrites the record when the current date is later than the saved one or no record exists. The
 * date is read only once, so an instance keeps the same day for its whole life.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.text.format.Time;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import unnamed.LoginBase;

public class NDKlogin extends LoginBase {
    private Time time;

    public NDKlogin() {
    	time = new Time();
        this.time.setToNow();
    }

    /**
     * Equal dates give false, any later date gives true, and an earlier date or a read error gives
     * false. For example, saved month 4 day 10 against current month 5 day 1 of the same year
     * gives true through month > m.
     */
    private boolean isNewDay() {
        boolean newDay = false;
        int year = this.time.year;
        int month = this.time.month;
        int monthDay = this.time.monthDay;
        DataInputStream is = this.file.openRead("1945_login");
        if(is != null) {
            try {
                int savedYear = is.readInt();
                int m = is.readInt();
                int day = is.readInt();
                if(year == savedYear && month == m && monthDay == day) {
                    newDay = false;
                } else if(year >= savedYear) {
                    if(year > savedYear) {
                        newDay = true;
                    } else if(month >= m) {
                        if(month > m) {
                            newDay = true;
                        } else if(monthDay >= day) {
                            newDay = true;
                        } else {
                            newDay = false;
                        }
                    } else {
                        newDay = false;
                    }
                } else {
                    newDay = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                newDay = false;
            } finally {
                this.file.close();
            }
        } else {
            this.file.close();
            newDay = true;
        }

        return newDay;
    }

    public boolean checkDailyLogin() {
        boolean flag = false;
        if(this.isNewDay()) {
            this.saveLoginData();
            flag = true;
        }

        return flag;
    }

    /**
     * Writes year, month and day in the same order isNewDay reads them back.
     */
    public void saveLoginData() {
        int year = this.time.year;
        int month = this.time.month;
        int monthDay = this.time.monthDay;
        DataOutputStream os = this.file.openWrite("1945_login");

        try {
            os.writeInt(year);
            os.writeInt(month);
            os.writeInt(monthDay);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.file.close();
        }

    }
}
