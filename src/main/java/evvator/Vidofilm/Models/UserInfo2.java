package evvator.Vidofilm.Models;

/**
 * The stored user profile with its birth date.
 */
public class UserInfo2 extends UserInfo {
    private BirthDate birthDate;

    public BirthDate getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(BirthDate birthDate) {
        this.birthDate = birthDate;
    }
}
