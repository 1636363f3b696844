/*
 * Lombok generates getters and setters for a list of file id and path pairs plus a total count.
 */
package com.renvivel.eduapp.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImageUpload {

    private List<FileListDTO> fileList;
    private Integer total;

    @Getter
    @Setter
    public static class FileListDTO {
        private String fileId;
        private String filePath;
    }
}
