package greendaoentity;

/**
 * Progress through one knowledge point of a subject's hot list.
 */
public class HotBangExecEntity {

    private Long id;
    private int subjectid;
    private String kpid;
    private int progress;
    private int total;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getKpid() {
        return kpid;
    }

    public void setKpid(String kpid) {
        this.kpid = kpid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
