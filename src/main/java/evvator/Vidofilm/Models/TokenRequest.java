package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing poll for a pending profile-maker job: the token and the job id.
 */
public class TokenRequest extends BaseModel {

    @SerializedName("job_id")
    private String jobId;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
