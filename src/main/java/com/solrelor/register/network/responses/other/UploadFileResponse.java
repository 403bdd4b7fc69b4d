/*
 * Holds the server's reply to a file upload: the source file name, a public URL, an S3 bucket and
 * key, a bases_id and an id. The constructor sets all six fields and the getters only read them,
 * so no code in this class changes a field after construction. Each SerializedName annotation
 * repeats its field's own name as the JSON key, so the Gson mapping stays tied to those exact
 * snake_case names.
 */
package com.solrelor.register.network.responses.other;

import com.google.gson.annotations.SerializedName;

public class UploadFileResponse {
    @SerializedName("file_name_source")
    private String file_name_source;
    @SerializedName("public_url")
    private String public_url;
    @SerializedName("s3_bucket")
    private String s3_bucket;
    @SerializedName("s3_key")
    private String s3_key;
    @SerializedName("bases_id")
    private int bases_id;
    @SerializedName("id")
    private int id;

    public UploadFileResponse(String file_name_source, String public_url, String s3_bucket, String s3_key, int bases_id, int id){
        this.file_name_source = file_name_source;
        this.public_url = public_url;
        this.s3_bucket = s3_bucket;
        this.s3_key = s3_key;
        this.bases_id = bases_id;
        this.id = id;
    }

    public String getFile_name_source() {
        return file_name_source;
    }

    public String getPublic_url() {
        return public_url;
    }

    public String getS3_bucket() {
        return s3_bucket;
    }

    public String getS3_key() {
        return s3_key;
    }

    public int getBases_id() {
        return bases_id;
    }

    public int getId() {
        return id;
    }
}
