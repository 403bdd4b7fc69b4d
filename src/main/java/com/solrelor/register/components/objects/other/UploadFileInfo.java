/*
 * Describes a file after upload: numeric id and bases id, the source file name, a public URL, and
 * the S3 bucket and key that locate the stored object. Values are set on the nested Builder and
 * copied once by the private constructor; the class offers only getters, so a built instance is
 * not changed through its own methods.
 */
package com.solrelor.register.components.objects.other;

//Храним объект после загрузки файла
public class UploadFileInfo {
    private int id;
    private int basesId;
    private String fileNameSource;
    private String publicUrl;
    private String s3Bucket;
    private String s3Key;

    private UploadFileInfo(Builder builder) {
        id = builder.id;
        basesId = builder.basesId;
        fileNameSource = builder.fileNameSource;
        publicUrl = builder.publicUrl;
        s3Bucket = builder.s3Bucket;
        s3Key = builder.s3Key;
    }

    public int getId() {
        return id;
    }

    public int getBasesId() {
        return basesId;
    }

    public String getFileNameSource() {
        return fileNameSource;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getS3Bucket() {
        return s3Bucket;
    }

    public String getS3Key() {
        return s3Key;
    }


    /**
     * Unset ints stay 0 and unset strings stay null; build() creates a new UploadFileInfo on each
     * call from the builder's current values, so one builder can produce several instances.
     */
    public static final class Builder {
        private int id;
        private int basesId;
        private String fileNameSource;
        private String publicUrl;
        private String s3Bucket;
        private String s3Key;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder basesId(int val) {
            basesId = val;
            return this;
        }

        public Builder fileNameSource(String val) {
            fileNameSource = val;
            return this;
        }

        public Builder publicUrl(String val) {
            publicUrl = val;
            return this;
        }

        public Builder s3Bucket(String val) {
            s3Bucket = val;
            return this;
        }

        public Builder s3Key(String val) {
            s3Key = val;
            return this;
        }

        public UploadFileInfo build() {
            return new UploadFileInfo(this);
        }
    }
}
