package greendaoentity;

/**
 * Exam question progress of one subject.
 */
public class ExamProgressEntity {

    private Long id;
    private int subjectid;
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

    public int getProgress() {
        return progress;
    }

    /** The saved question index, as the subject page and the push router name it. */
    public int getIndex() {
        return progress;
    }

    public int getCurrentIndex() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalCount() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
