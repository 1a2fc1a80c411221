package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a profile-maker upload: the job id and the poll delay in seconds.
 */
public class ActivationResponse {

    @SerializedName("job_id")
    private String jobId;

    @SerializedName("delay")
    private long delay;

    public String getJobId() {
        return jobId;
    }

    public long getDelay() {
        return delay;
    }
}
