/*
 * Copies a file by reading the whole source into memory and passing the bytes to
 * EfsDriversService.write, which the service test shows creating parent folders and replacing old
 * content.
 */
package com.quavotix.efs3.touch.tool;

import com.quavotix.touch.lib.drivers.api.service.EfsDriversService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/***********************************************************************************
 * @说明：文件工具
 ***********************************************************************************/
public class ToolFile {

	/**
	 * 复制文件，必要时创建目标的上级目录
	 * @param targetPath 目标文件
	 * @param sourcePath 源文件
	 * @return 复制成功为true，失败为false（不抛出异常）
	 */
	public static boolean copyTo(String targetPath, String sourcePath){
		try{
			EfsDriversService.write(targetPath, Files.readAllBytes(Paths.get(sourcePath)));
			return true;
		}catch(IOException | RuntimeException e){
			return false;
		}
	}
	
}
